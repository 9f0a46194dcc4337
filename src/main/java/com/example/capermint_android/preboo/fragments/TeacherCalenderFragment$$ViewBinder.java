/*
 * Connects the teacher calendar fragment's fields to its layout's views through ButterKnife. bind
 * finds each view by id, casts it to the field's type, and routes clicks on the previous-month and
 * next-month arrows to the fragment's onClick through debounced listeners. unbind sets all seven
 * fields back to null, so any later use of them by the fragment meets null.
 */
package com.example.capermint_android.preboo.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.redwalltechnologies.MyPreBOO.R;

public class TeacherCalenderFragment$$ViewBinder<T extends com.example.capermint_android.preboo.fragments.TeacherCalenderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The swipe layout is bound first, but the order does not matter: a missing id makes
   * findRequiredView throw with the quoted description, and then no field is left half-bound for
   * use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sw_calender, "field 'swCalender'");
    target.swCalender = finder.castView(view, R.id.sw_calender, "field 'swCalender'");
    view = finder.findRequiredView(source, R.id.compactcalendar_view, "field 'compactcalendarView'");
    // castView fails at bind time if the view under this id is not the field's declared type.
    target.compactcalendarView = finder.castView(view, R.id.compactcalendar_view, "field 'compactcalendarView'");
    view = finder.findRequiredView(source, R.id.iv_previous_month, "field 'ivPreviousMonth' and method 'onClick'");
    target.ivPreviousMonth = finder.castView(view, R.id.iv_previous_month, "field 'ivPreviousMonth'");
    // Repeated clicks are dropped until the listener's re-enable has been posted to the main
    // thread, which keeps one tap from paging two months.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month_name, "field 'tvMonthName'");
    target.tvMonthName = finder.castView(view, R.id.tv_month_name, "field 'tvMonthName'");
    view = finder.findRequiredView(source, R.id.iv_next_month, "field 'ivNextMonth' and method 'onClick'");
    target.ivNextMonth = finder.castView(view, R.id.iv_next_month, "field 'ivNextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_calender_event, "field 'rvCalenderEvent'");
    target.rvCalenderEvent = finder.castView(view, R.id.rv_calender_event, "field 'rvCalenderEvent'");
    view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tvEmptyView'");
    target.tvEmptyView = finder.castView(view, R.id.tv_empty_view, "field 'tvEmptyView'");
  }

  /**
   * Clears the references only, leaving the listeners attached to the views being destroyed.
   */
  @Override public void unbind(T target) {
    target.swCalender = null;
    target.compactcalendarView = null;
    target.ivPreviousMonth = null;
    target.tvMonthName = null;
    target.ivNextMonth = null;
    target.rvCalenderEvent = null;
    target.tvEmptyView = null;
  }
}
