/*
 * Connects TeacherAddActivity to its layout through ButterKnife. bind looks up each required view
 * in the source by id, casts it, and stores it in the matching target field. It also gives the
 * schedule icon and the create button click listeners that call the target's handler methods.
 * unbind sets the five view fields back to null.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherAddActivity$$ViewBinder<T extends TeacherAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field for the finder's error message if the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_activity, "field 'rvActivity'");
    target.rvActivity = (RecyclerView) finder.castView(view, R.id.rv_activity, "field 'rvActivity'");
    view = finder.findRequiredView(source, R.id.ll_top_layout, "field 'llTopLayout'");
    target.llTopLayout = (LinearLayout) finder.castView(view, R.id.ll_top_layout, "field 'llTopLayout'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = (EditText) finder.castView(view, R.id.et_description, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.iv_schedule_it, "field 'ivScheduleIt' and method 'onScheduleItClicked'");
    target.ivScheduleIt = (ImageView) finder.castView(view, R.id.iv_schedule_it, "field 'ivScheduleIt'");
    // The shared view variable still holds the schedule icon here, so this listener goes on that
    // icon. The variable is reused for the button only at the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onScheduleItClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClickButtoNCreate'");
    target.btnCreate = (Button) finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    // This listener goes on the create button, the view found just above. Debouncing stops a fast
    // double tap from sending two create requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClickButtoNCreate();
        }
      });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.rvActivity = null;
    target.llTopLayout = null;
    target.etDescription = null;
    target.ivScheduleIt = null;
    target.btnCreate = null;
  }
}
