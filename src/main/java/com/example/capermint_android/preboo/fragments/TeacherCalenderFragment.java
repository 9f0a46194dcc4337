/*
 * Shows a month calendar for a teacher. A load fetches the events, caches the reply in the static
 * PreBooApp.calendarData shared with the parent screen, places a marker on each event's day and
 * lists the events for the current day. Tapping a day filters the cached reply again without a
 * network call, the arrows page months and onMonthScroll updates the title. Loads run on every
 * resume and on a pull to refresh. The callback may run after the views are unbound, so it checks
 * swCalender before touching them.
 */
package com.example.capermint_android.preboo.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.adapter.TeacherCalenderEventAdapter;
import com.example.capermint_android.preboo.model.CalenderEvent;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.redwalltechnologies.MyPreBOO.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeacherCalenderFragment extends LoadingFragment {

    public static final String TAG = TeacherCalenderFragment.class.getSimpleName();
    @Bind(R.id.compactcalendar_view) CompactCalendarView compactcalendarView;
    @Bind(R.id.iv_previous_month) ImageView ivPreviousMonth;
    @Bind(R.id.tv_month_name) TextView tvMonthName;
    @Bind(R.id.iv_next_month) ImageView ivNextMonth;

    @Bind(R.id.rv_calender_event) RecyclerView rvCalenderEvent;
    @Bind(R.id.tv_empty_view) TextView tvEmptyView;

    /**
     * Taken as the creation moment in onCreateView. Every successful reply selects this day again,
     * not the day most recently tapped.
     */
    private Date currentDate;
    private SimpleDateFormat dateFormat;
    /**
     * Reused by markEventDate for each marker, so it must stay on the main thread where the reply
     * is handled.
     */
    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    private String selectedDate;
    @Bind(R.id.sw_calender) SwipeRefreshLayout swCalender;
    private TeacherCalenderEventAdapter adapter;

    public TeacherCalenderFragment() {
    }

    /**
     * Replaced on every successful reply with a new, empty adapter, which filterEventsByDate fills
     * afterwards.
     */
    private void initAdapter() {
        adapter = new TeacherCalenderEventAdapter(getActivity(), new ArrayList<CalenderEvent>());
        rvCalenderEvent.setAdapter(adapter);
        rvCalenderEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * This method and showEventList each set both views, so exactly one of the empty text and the
     * list is visible.
     */
    private void showEmptyState() {
        tvEmptyView.setVisibility(View.VISIBLE);
        rvCalenderEvent.setVisibility(View.GONE);
    }

    private void showEventList() {
        tvEmptyView.setVisibility(View.GONE);
        rvCalenderEvent.setVisibility(View.VISIBLE);
    }

    // adds a marker for the given day to the calendar without redrawing it
    private void markEventDate(CompactCalendarView compactCalendarView, Date date) {
        Log.e("date val", date + "");
        calendar.setTime(date);
        Event event = new Event(Color.argb(255, 70, 68, 65), calendar.getTimeInMillis(), "Event 3 at " + new Date(calendar.getTimeInMillis()));
        compactCalendarView.addEvent(event, false);

    }

    /**
     * Shows the spinner and sends the request for the events. The reply is handled asynchronously
     * in the callback on the main thread.
     */
    private void loadCalendar(boolean show) {
        Callback<CalenderResponse> handler = new Callback<CalenderResponse>() {
            @Override
            public void success(CalenderResponse resp, Response response) {
                hideDialogs();
                // The views are unbound when the screen went away before the reply.
                if (swCalender == null) {
                    return;
                }
                // On a null or failed reply, only the empty text is shown. The old cache and
                // markers stay.
                if (resp == null || !resp.isSuccess()) {
                    showEmptyState();
                } else {
                    showEventList();
                    // The cache must be set before filtering, because filterEventsByDate reads
                    // PreBooApp.calendarData, not this reply.
                    PreBooApp.calendarData = resp;
                    // A fresh adapter is needed here because filterEventsByDate does nothing to
                    // the list while the adapter is null.
                    initAdapter();

                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    selectedDate = dateFormat.format(currentDate.getTime());
                    filterEventsByDate(selectedDate);

                    // Removing the markers before adding the new ones keeps a reload from doubling
                    // them.
                    compactcalendarView.removeAllEvents();
                    SimpleDateFormat dateformat = null;
                    for (int i = 0; i < resp.getData().size(); i++) {
                        Date cal_date = null;

                        // Parsing uses the default locale and time zone, putting each marker at
                        // local midnight. A date that cannot be read leaves cal_date null.
                        dateformat = new SimpleDateFormat("yyyy-MM-dd");

                        try {
                            cal_date = dateformat.parse(resp.getData().get(i).getEvent_date());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An event without a readable day gets no marker.
                        if (cal_date != null) {
                            markEventDate(compactcalendarView, cal_date);
                        }


                    }
                    // All markers were added without redraw, so one redraw here shows them
                    // together.
                    compactcalendarView.invalidate();
                }
                if (swCalender.isRefreshing()) {
                    swCalender.setRefreshing(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideDialogs();
                // The views may already be unbound when the failure arrives, so a null check comes
                // first.
                if (swCalender != null && swCalender.isRefreshing()) {
                    swCalender.setRefreshing(false);
                }
                Log.e(TAG, "Error Getting Calender " + error);
            }
        };
        // The spinner is turned on through the view's queue, so it starts after the view is
        // attached rather than immediately.
        swCalender.post(new Runnable() {
            @Override
            public void run() {
                swCalender.setRefreshing(true);
            }
        });
        // The teacher screen calls getCalendarEvents, while the parent screen calls
        // getStudentCalendarEvents. Both callbacks write to the same cache.
        ApiClient.getCalendarEvents(handler);
    }

    /**
     * Selects the cached events whose event_date equals the day text, ignoring case and handling
     * null safely. With no cache, or an empty cache, the empty text is shown. With no adapter yet,
     * only visibility changes.
     */
    private void filterEventsByDate(String selectedDate) {
        ArrayList<CalenderEvent> filteredEvents = new ArrayList<>();
        if (PreBooApp.calendarData != null && PreBooApp.calendarData.getData() != null && PreBooApp.calendarData.getData().size() > 0) {
            showEventList();
            ArrayList<CalenderEvent> copyEvents = new ArrayList<>();
            copyEvents.addAll(PreBooApp.calendarData.getData());
            for (int i = 0; i < copyEvents.size(); i++) {
                if (StringUtils.equalsIgnoreCaseNullSafe(copyEvents.get(i).getEvent_date(), selectedDate)) {
                    filteredEvents.add(copyEvents.get(i));
                }
            }

            if (adapter != null) {
                adapter.setEvents(filteredEvents);
            }
            // The final choice between the empty text and the list rests on this count, overriding
            // the showEventList call made above.
            if (filteredEvents.size() == 0) {
                showEmptyState();
            } else {
                showEventList();
            }
        }
        else {
            showEmptyState();

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_calender, container, false);
        // The fields are null until this bind, so every view access below must follow it.
        ButterKnife.bind(this, view);

        //set initial title
        Date firstDayOfMonth = compactcalendarView.getFirstDayOfCurrentMonth();
        String month = (String) DateFormat.format("MMM", firstDayOfMonth);
        String year = (String) DateFormat.format("yyyy", firstDayOfMonth);
        tvMonthName.setText(month + " " + year);

        // This moment is the day that each later load selects and lists.
        currentDate = new Date(System.currentTimeMillis());
        compactcalendarView.setCurrentDate(currentDate);
        Log.e(TAG, "Current Date ====" + currentDate);


        compactcalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                Log.e(TAG, "Day clicked " + dateClicked);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                selectedDate = dateFormat.format(dateClicked.getTime());
                Log.e(TAG, "Date Selected====== " + selectedDate);
                filterEventsByDate(selectedDate);

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                Log.e(TAG, "Date :" + firstDayOfNewMonth);
                //set title on calendar scroll
                String month = (String) DateFormat.format("MMM", firstDayOfNewMonth);
                String year = (String) DateFormat.format("yyyy", firstDayOfNewMonth);
                tvMonthName.setText(month + " " + year);
            }
        });
        swCalender.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads everything: the cache, the adapter, the markers and
                // the selected day.
                loadCalendar(false);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the fields are null. The reply callbacks test swCalender so that a late
        // reply does nothing.
        ButterKnife.unbind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the markers before the request, so the calendar is empty until the reply redraws
        // it.
        compactcalendarView.removeAllEvents();
        loadCalendar(true);
    }

    @OnClick({R.id.iv_previous_month, R.id.iv_next_month})
    public void onClick(View view) {
        // Both arrows page the CompactCalendarView. Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_previous_month:
                compactcalendarView.showPreviousMonth();
                break;
            case R.id.iv_next_month:
                compactcalendarView.showNextMonth();
                break;
        }
    }

}
