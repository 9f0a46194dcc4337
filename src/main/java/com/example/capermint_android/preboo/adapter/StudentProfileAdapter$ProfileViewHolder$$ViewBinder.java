/*
 * Looks up the eight views of an activity row by resource id and assigns each, cast to its field's
 * type, onto a ProfileViewHolder; unbind nulls the same eight fields so the holder stops holding
 * on to the row's views.
 */
package com.example.capermint_android.preboo.adapter;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class StudentProfileAdapter$ProfileViewHolder$$ViewBinder<T extends StudentProfileAdapter.ProfileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails when the layout lacks the id, and the quoted field description names the
    // missing field in that failure.
    target.tvStickyDate = finder.castView(finder.findRequiredView(source, R.id.tv_sticky_date, "field 'tvStickyDate'"), R.id.tv_sticky_date, "field 'tvStickyDate'");
    target.ivImageType = finder.castView(finder.findRequiredView(source, R.id.iv_image_type, "field 'ivImageType'"), R.id.iv_image_type, "field 'ivImageType'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvPostBy = finder.castView(finder.findRequiredView(source, R.id.tv_post_by, "field 'tvPostBy'"), R.id.tv_post_by, "field 'tvPostBy'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    // The photo view is cast to whatever type the holder declares for ivUploadedPhoto, so the
    // layout and the field type must agree.
    target.ivUploadedPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_uploaded_photo, "field 'ivUploadedPhoto'"), R.id.iv_uploaded_photo, "field 'ivUploadedPhoto'");
    target.tvDescription = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'"), R.id.tv_description, "field 'tvDescription'");
    target.tvViewMore = finder.castView(finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore'"), R.id.tv_view_more, "field 'tvViewMore'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a newly bound field needs a matching line in
    // both methods.
    target.tvStickyDate = null;
    target.ivImageType = null;
    target.tvType = null;
    target.tvPostBy = null;
    target.tvTime = null;
    target.ivUploadedPhoto = null;
    target.tvDescription = null;
    target.tvViewMore = null;
  }
}
