/*
 * Connects a ParentHeaderViewHolder to the four views of the inflated header. bind finds each id
 * in the source, casts the view to the field's type and stores it, and unbind nulls the same
 * fields. A header layout missing one of these ids fails in the holder's constructor, before
 * bindHeader ever runs.
 */
package com.example.capermint_android.preboo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class ParentActivityAdapter$ParentHeaderViewHolder$$ViewBinder<T extends ParentActivityAdapter.ParentHeaderViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * castView yields the declared field type, so in the layout iv_student_image must be a
   * RoundedImageView and fl_main a FrameLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_student_image, "field 'ivStudentImage'");
    target.ivStudentImage = finder.castView(view, R.id.iv_student_image, "field 'ivStudentImage'");
    view = finder.findRequiredView(source, R.id.student_name, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.student_name, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.fl_main, "field 'flMain'");
  }

  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.ivStudentImage = null;
    target.studentName = null;
    target.flMain = null;
  }
}
