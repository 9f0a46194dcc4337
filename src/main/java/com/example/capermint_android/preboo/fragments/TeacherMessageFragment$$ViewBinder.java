/*
 * Fills the three view fields of TeacherMessageFragment from an inflated layout, and clears them
 * again. bind looks up each view by its resource id and casts it to the field's type. unbind sets
 * the same fields to null.
 */
package com.example.capermint_android.preboo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherMessageFragment$$ViewBinder<T extends com.example.capermint_android.preboo.fragments.TeacherMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
    target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
    view = finder.findRequiredView(source, R.id.rv_message_teacher, "field 'rvMessageTeacher'");
    target.rvMessageTeacher = finder.castView(view, R.id.rv_message_teacher, "field 'rvMessageTeacher'");
    view = finder.findRequiredView(source, R.id.sw_messages, "field 'swMessages'");
    target.swMessages = finder.castView(view, R.id.sw_messages, "field 'swMessages'");
  }

  /**
   * The fragment calls this from onDestroyView. The null rvMessageTeacher it leaves is what the
   * message callbacks test to tell that the screen is gone.
   */
  @Override public void unbind(T target) {
    target.tvMessageCount = null;
    target.rvMessageTeacher = null;
    target.swMessages = null;
  }
}
