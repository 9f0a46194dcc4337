/*
 * Connects the four views of a check-in row to the matching CheckInViewHolder fields and releases
 * them again. bind finds each view in source by resource id and casts it to the field's type;
 * unbind sets the same four fields back to null.
 */
package com.example.capermint_android.preboo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.redwalltechnologies.MyPreBOO.R;

public class TeacherCheckInAdapter$CheckInViewHolder$$ViewBinder<T extends TeacherCheckInAdapter.CheckInViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the row layout lacks this id, so the layout
    // and the holder fields must stay in step.
    view = finder.findRequiredView(source, R.id.iv_student_image, "field 'ivStudentImage'");
    target.ivStudentImage = finder.castView(view, R.id.iv_student_image, "field 'ivStudentImage'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.tv_student_status, "field 'tvStudentStatus'");
    target.tvStudentStatus = finder.castView(view, R.id.tv_student_status, "field 'tvStudentStatus'");
    view = finder.findRequiredView(source, R.id.iv_is_checked_in, "field 'ivIsCheckedIn'");
    target.ivIsCheckedIn = finder.castView(view, R.id.iv_is_checked_in, "field 'ivIsCheckedIn'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ivStudentImage = null;
    target.tvStudentName = null;
    target.tvStudentStatus = null;
    target.ivIsCheckedIn = null;
  }
}
