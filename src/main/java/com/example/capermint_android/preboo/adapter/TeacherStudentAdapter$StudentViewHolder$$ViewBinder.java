/*
 * Connects a student row's image, name and two status icons to the StudentViewHolder fields and
 * releases them again. bind finds each view in source by resource id and casts it to the field's
 * type; unbind sets the same four fields back to null.
 */
package com.example.capermint_android.preboo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.redwalltechnologies.MyPreBOO.R;

public class TeacherStudentAdapter$StudentViewHolder$$ViewBinder<T extends TeacherStudentAdapter.StudentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the row layout lacks the id, so every id
    // used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.student_name, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.student_name, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.iv_is_checked_in, "field 'ivIsCheckedIn'");
    target.ivIsCheckedIn = finder.castView(view, R.id.iv_is_checked_in, "field 'ivIsCheckedIn'");
    view = finder.findRequiredView(source, R.id.iv_is_in_nap, "field 'ivIsInNap'");
    target.ivIsInNap = finder.castView(view, R.id.iv_is_in_nap, "field 'ivIsInNap'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.studentName = null;
    target.ivIsCheckedIn = null;
    target.ivIsInNap = null;
  }
}
