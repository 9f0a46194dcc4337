/*
 * Copies the dashboard's tab layout, pager, frame and two floating action buttons from the
 * inflated layout into the activity's fields, and clears those fields again on unbind.
 */
package com.example.capermint_android.preboo.activities.student;

import android.view.View;

import butterknife.ButterKnife;

import com.redwalltechnologies.MyPreBOO.R;

public class DashboardActivityParent$$ViewBinder<T extends DashboardActivityParent> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing from the layout, and castView casts to the
        // field's declared type, so removing or retyping one of these views fails here at bind
        // time.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        view = finder.findRequiredView(source, R.id.fl_fab, "field 'flFab'");
        target.flFab = finder.castView(view, R.id.fl_fab, "field 'flFab'");
        view = finder.findRequiredView(source, R.id.fab_add_event, "field 'fabAddEvent'");
        target.fabAddEvent = finder.castView(view, R.id.fab_add_event, "field 'fabAddEvent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same five fields that bind set, so the activity no longer holds these views
        // after unbinding.
        target.tabLayout = null;
        target.pager = null;
        target.fab = null;
        target.flFab = null;
        target.fabAddEvent = null;
    }
}
