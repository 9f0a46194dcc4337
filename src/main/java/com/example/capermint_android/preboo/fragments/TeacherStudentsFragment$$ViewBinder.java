/*
 * Fills the three view fields of TeacherStudentsFragment from an inflated layout, and clears them
 * again. bind looks up each view by its resource id and casts it to the field's type. unbind sets
 * the same fields to null.
 */
package com.example.capermint_android.preboo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherStudentsFragment$$ViewBinder<T extends com.example.capermint_android.preboo.fragments.TeacherStudentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.rv_student_teacher, "field 'rvStudentTeacher'");
    target.rvStudentTeacher = finder.castView(view, R.id.rv_student_teacher, "field 'rvStudentTeacher'");
    view = finder.findRequiredView(source, R.id.cv_teacher_student, "field 'cvTeacherStudent'");
    target.cvTeacherStudent = finder.castView(view, R.id.cv_teacher_student, "field 'cvTeacherStudent'");
  }

  /**
   * The fragment calls this from onDestroyView. After that the fields are null until the next
   * bind, so anything that touches them between the two calls fails.
   */
  @Override public void unbind(T target) {
    target.tvStudentCount = null;
    target.rvStudentTeacher = null;
    target.cvTeacherStudent = null;
  }
}
