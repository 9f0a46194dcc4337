/*
 * Fills the three view fields of TeacherCheckInFragment from an inflated layout, and clears them
 * again. bind looks up each view by its resource id and casts it to the field's type. unbind sets
 * the same fields to null.
 */
package com.example.capermint_android.preboo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherCheckInFragment$$ViewBinder<T extends com.example.capermint_android.preboo.fragments.TeacherCheckInFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a renamed id shows up here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.rv_checkin_teacherr, "field 'rvCheckinTeacherr'");
    target.rvCheckinTeacherr = finder.castView(view, R.id.rv_checkin_teacherr, "field 'rvCheckinTeacherr'");
    view = finder.findRequiredView(source, R.id.cv_main, "field 'cvMain'");
    target.cvMain = finder.castView(view, R.id.cv_main, "field 'cvMain'");
  }

  @Override public void unbind(T target) {
    target.tvStudentCount = null;
    target.rvCheckinTeacherr = null;
    target.cvMain = null;
  }
}
