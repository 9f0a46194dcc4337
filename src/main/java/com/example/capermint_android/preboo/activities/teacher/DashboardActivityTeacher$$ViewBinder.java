/*
 * Connects the teacher dashboard's widget fields to views in the inflated layout through
 * ButterKnife's generated-binder contract. bind() finds each view by resource id, fails if it is
 * absent, casts it to the field's type and assigns it to the target activity. It also puts a
 * debouncing click listener on the add-event button that forwards to onClickAddEvent(). unbind()
 * nulls the same five fields so the activity stops referencing its views.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.clans.fab.FloatingActionButton;
import com.redwalltechnologies.MyPreBOO.R;

public class DashboardActivityTeacher$$ViewBinder<T extends DashboardActivityTeacher> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.fl_fab, "field 'flFab'");
    target.flFab = finder.castView(view, R.id.fl_fab, "field 'flFab'");
    // This one lookup serves both the field and the click handler, which is why its error label
    // names both.
    view = finder.findRequiredView(source, R.id.fab_add_event, "field 'fabAddEvent' and method 'onClickAddEvent'");
    target.fabAddEvent = finder.castView(view, R.id.fab_add_event, "field 'fabAddEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickAddEvent();
        }
      });
  }

  /**
   * Clears exactly the fields bind() assigned; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.pager = null;
    target.fab = null;
    target.flFab = null;
    target.fabAddEvent = null;
  }
}
