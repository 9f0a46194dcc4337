/*
 * Binds the select-student screen's grid and Next button to the activity's fields through
 * ButterKnife, and sends Next taps to the activity's onClick. unbind clears both fields so the
 * activity stops referring to the views.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.redwalltechnologies.MyPreBOO.R;

public class SelectStudentActivity$$ViewBinder<T extends SelectStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rvSelectStudents = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_select_students, "field 'rvSelectStudents'"), R.id.rv_select_students, "field 'rvSelectStudents'");
    // The Next view is looked up once and used twice: it is cast into the btnNext field and also
    // given the click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // DebouncingOnClickListener merges rapid repeated taps into one click, so a double tap on Next
    // does not start the following screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvSelectStudents = null;
    target.btnNext = null;
  }
}
