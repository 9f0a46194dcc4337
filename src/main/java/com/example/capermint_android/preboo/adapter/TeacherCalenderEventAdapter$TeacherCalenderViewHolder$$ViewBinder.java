/*
 * Looks up the event row's image, name, type text and type icon by id, casting each to its holder
 * field's type, and nulls all four fields again on unbind.
 */
package com.example.capermint_android.preboo.adapter;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class TeacherCalenderEventAdapter$TeacherCalenderViewHolder$$ViewBinder<T extends TeacherCalenderEventAdapter.TeacherCalenderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Any id missing from the layout makes findRequiredView fail, naming the field from the quoted
    // description.
    target.ivImageEvent = finder.castView(finder.findRequiredView(source, R.id.iv_image_event, "field 'ivImageEvent'"), R.id.iv_image_event, "field 'ivImageEvent'");
    target.tvEventName = finder.castView(finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'"), R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventType = finder.castView(finder.findRequiredView(source, R.id.tv_event_type, "field 'tvEventType'"), R.id.tv_event_type, "field 'tvEventType'");
    target.ivType = finder.castView(finder.findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared as the same set that was bound, so the holder keeps no views after
    // unbind.
    target.ivImageEvent = null;
    target.tvEventName = null;
    target.tvEventType = null;
    target.ivType = null;
  }
}
