/*
 * Binds the seven views of one notification row into NotificationViewHolder's fields, and unbind
 * nulls them again. Each id is looked up as required, and the lookup fails with the quoted field
 * name when the view is absent. castView then converts the view to the field's type. The holder's
 * constructor triggers this binding through ButterKnife.bind.
 */
package com.example.capermint_android.preboo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class NotificationAdapter$NotificationViewHolder$$ViewBinder<T extends NotificationAdapter.NotificationViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // No explicit casts are needed here, because castView is generic and its return type is
        // inferred from the field being assigned.
        View view = finder.findRequiredView(source, R.id.iv_image_type, "field 'ivImageType'");
        target.ivImageType = finder.castView(view, R.id.iv_image_type, "field 'ivImageType'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_post_by, "field 'tvPostBy'");
        target.tvPostBy = finder.castView(view, R.id.tv_post_by, "field 'tvPostBy'");
        view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
        target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.cv_card_main, "field 'cvCardMain'");
        target.cvCardMain = finder.castView(view, R.id.cv_card_main, "field 'cvCardMain'");
        view = finder.findRequiredView(source, R.id.iv_read_status, "field 'ivReadStatus'");
        target.ivReadStatus = finder.castView(view, R.id.iv_read_status, "field 'ivReadStatus'");
    }

    @Override
    public void unbind(T target)
    {
        // Clearing the fields lets a discarded row release its views. It does not reset the
        // notification or position that the holder keeps.
        target.ivImageType = null;
        target.tvType = null;
        target.tvPostBy = null;
        target.llName = null;
        target.tvTime = null;
        target.cvCardMain = null;
        target.ivReadStatus = null;
    }
}
