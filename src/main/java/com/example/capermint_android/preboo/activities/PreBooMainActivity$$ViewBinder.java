/*
 * Ties PreBooMainActivity's logo, teacher and parent buttons and root layout to their views.
 * Clicks on both buttons go to the same onClick method, which tells them apart by view id. Each
 * lookup fails with an exception naming the field if the id is missing from the layout.
 */
package com.example.capermint_android.preboo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.redwalltechnologies.MyPreBOO.R;

public class PreBooMainActivity$$ViewBinder<T extends PreBooMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.btn_teacher, "field 'btnTeacher' and method 'onClick'");
        target.btnTeacher = (Button) finder.castView(view, R.id.btn_teacher, "field 'btnTeacher'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_parent, "field 'btnParent' and method 'onClick'");
        target.btnParent = (Button) finder.castView(view, R.id.btn_parent, "field 'btnParent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pre_boo_main, "field 'llPreBooMain'");
        target.llPreBooMain = (LinearLayout) finder.castView(view, R.id.ll_pre_boo_main, "field 'llPreBooMain'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.ivLogo = null;
        target.btnTeacher = null;
        target.btnParent = null;
        target.llPreBooMain = null;
    }
}
