/*
 * Connects NotificationActivity's two view fields to the views with ids tv_empty_view and
 * rv_notification in the given source, and clears them again on unbind.
 */
package com.example.capermint_android.preboo.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field in that
        // error; castView then checks the view type.
        view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tvEmptyView'");
        target.tvEmptyView = (TextView) finder.castView(view, R.id.tv_empty_view, "field 'tvEmptyView'");
        view = finder.findRequiredView(source, R.id.rv_notification, "field 'rvNotification'");
        target.rvNotification = (RecyclerView) finder.castView(view, R.id.rv_notification, "field 'rvNotification'");
    }

    @Override public void unbind(T target) {
        target.tvEmptyView = null;
        target.rvNotification = null;
    }
}
