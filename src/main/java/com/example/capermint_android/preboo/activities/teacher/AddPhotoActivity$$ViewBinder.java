/*
 * Wires the photo screen's views and click handlers onto an AddPhotoActivity instance and clears
 * them again. bind looks up each view by id in source, casts it into the matching target field,
 * and attaches debounced click listeners that call the activity's schedule and create methods;
 * unbind nulls the same five fields.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.redwalltechnologies.MyPreBOO.R;

public class AddPhotoActivity$$ViewBinder<T extends AddPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must contain all five of these ids.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.iv_schedule_it, "field 'ivScheduleIt' and method 'onScheduleItClicked'");
    target.ivScheduleIt = finder.castView(view, R.id.iv_schedule_it, "field 'ivScheduleIt'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one fast
    // double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onScheduleItClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onCreateButtonClikced'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onCreateButtonClikced();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.etComment = null;
    target.ivScheduleIt = null;
    target.llTop = null;
    target.btnCreate = null;
  }
}
