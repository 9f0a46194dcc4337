/*
 * Looks up the four views of a student row by resource id, casts each to the type of its holder
 * field and stores it there; unbind sets the same four fields back to null so the holder no longer
 * references the row's views.
 */
package com.example.capermint_android.preboo.adapter;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class SelectStudentAdapter$StudentViewHolder$$ViewBinder<T extends SelectStudentAdapter.StudentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field in that failure.
    target.ivImage = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
    target.studentName = finder.castView(finder.findRequiredView(source, R.id.student_name, "field 'studentName'"), R.id.student_name, "field 'studentName'");
    target.ivIsChecked = finder.castView(finder.findRequiredView(source, R.id.iv_is_checked, "field 'ivIsChecked'"), R.id.iv_is_checked, "field 'ivIsChecked'");
    target.ivIsInNap = finder.castView(finder.findRequiredView(source, R.id.iv_is_in_nap, "field 'ivIsInNap'"), R.id.iv_is_in_nap, "field 'ivIsInNap'");
  }

  @Override
  public void unbind(T target) {
    target.ivImage = null;
    target.studentName = null;
    target.ivIsChecked = null;
    target.ivIsInNap = null;
  }
}
