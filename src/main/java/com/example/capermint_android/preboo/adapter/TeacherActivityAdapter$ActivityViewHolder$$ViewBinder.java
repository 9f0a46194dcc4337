/*
 * Finds the tag container of an activity row by id, stores it on the holder, and clears that
 * reference again on unbind.
 */
package com.example.capermint_android.preboo.adapter;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherActivityAdapter$ActivityViewHolder$$ViewBinder<T extends TeacherActivityAdapter.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.llTags = finder.castView(finder.findRequiredView(source, R.id.ll_tags, "field 'llTags'"), R.id.ll_tags, "field 'llTags'");
  }

  @Override
  public void unbind(T target) {
    target.llTags = null;
  }
}
