/*
 * Connects a ParentContentViewHolder to the nine views of an inflated activity card. bind looks up
 * each id in the given source, casts the view to the field's declared type and stores it in the
 * matching holder field. unbind sets the same nine fields back to null. Every lookup goes through
 * findRequiredView, so a layout missing any of these ids makes binding fail at once, with the
 * quoted field description naming the field in the error.
 */
package com.example.capermint_android.preboo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class ParentActivityAdapter$ParentContentViewHolder$$ViewBinder<T extends ParentActivityAdapter.ParentContentViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of lines reuses the local view: find by id, then cast and assign. The pairs are
   * independent, so their order does not matter. Here source is the card's item view, passed to
   * ButterKnife.bind by the holder's constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sticky_date, "field 'tvStickyDate'");
    target.tvStickyDate = finder.castView(view, R.id.tv_sticky_date, "field 'tvStickyDate'");
    view = finder.findRequiredView(source, R.id.iv_image_type, "field 'ivImageType'");
    target.ivImageType = finder.castView(view, R.id.iv_image_type, "field 'ivImageType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_post_by, "field 'tvPostBy'");
    target.tvPostBy = finder.castView(view, R.id.tv_post_by, "field 'tvPostBy'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_uploaded_photo, "field 'ivUploadedPhoto'");
    target.ivUploadedPhoto = finder.castView(view, R.id.iv_uploaded_photo, "field 'ivUploadedPhoto'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore'");
    target.tvViewMore = finder.castView(view, R.id.tv_view_more, "field 'tvViewMore'");
    view = finder.findRequiredView(source, R.id.cv_card_main, "field 'cvCardMain'");
    target.cvCardMain = finder.castView(view, R.id.cv_card_main, "field 'cvCardMain'");
  }

  /**
   * After this runs, the holder's bind method would fail on its first view access, because every
   * view field is null.
   */
  @Override public void unbind(T target) {
    target.tvStickyDate = null;
    target.ivImageType = null;
    target.tvType = null;
    target.tvPostBy = null;
    target.tvTime = null;
    target.ivUploadedPhoto = null;
    target.tvDescription = null;
    target.tvViewMore = null;
    target.cvCardMain = null;
  }
}
