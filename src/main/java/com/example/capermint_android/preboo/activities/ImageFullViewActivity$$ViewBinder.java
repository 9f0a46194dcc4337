/*
 * Binds ImageFullViewActivity's ivImage field to the TouchImageView with id iv_image, and fails
 * with the description string if that id is missing. unbind sets the field back to null.
 */
package com.example.capermint_android.preboo.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.example.capermint_android.preboo.widgets.TouchImageView;
import com.redwalltechnologies.MyPreBOO.R;

public class ImageFullViewActivity$$ViewBinder<T extends ImageFullViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.<TouchImageView>castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override
  public void unbind(T target) {
    target.ivImage = null;
  }
}
