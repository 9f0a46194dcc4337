/*
 * Connects a DownloadViewHolder to the four views of a download card. bind finds each id in the
 * source, casts the view to the field's type and stores it, and unbind nulls the fields again. Any
 * id absent from the inflated card makes findRequiredView fail while the holder is being
 * constructed.
 */
package com.example.capermint_android.preboo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class ParentDownloadAdapter$DownloadViewHolder$$ViewBinder<T extends ParentDownloadAdapter.DownloadViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The cast targets are the holder's field types: TextView for tvFileName and tvTime, ImageView
   * for ivDownload and CardView for cvCardMain.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tv_file_name, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_download, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.iv_download, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.cv_card_main, "field 'cvCardMain'");
    target.cvCardMain = finder.castView(view, R.id.cv_card_main, "field 'cvCardMain'");
  }

  @Override public void unbind(T target) {
    target.tvFileName = null;
    target.tvTime = null;
    target.ivDownload = null;
    target.cvCardMain = null;
  }
}
