/*
 * Shows a month calendar for a parent. Each load fetches the student's events, stores the reply in
 * the shared static PreBooApp.calendarData, draws a marker on every day that has an event and
 * lists today's events below the calendar. Tapping a day filters that cached reply into the list
 * again without a network call. The arrows page the month, and onMonthScroll rewrites the title.
 * Loads start from onResume, from a pull to refresh and from a matching EventBus notification.
 * Replies can arrive after onDestroyView has unbound the views.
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
import com.example.capermint_android.preboo.model.event.NotificationUpdateData;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ParentsCalenderFragment extends LoadingFragment {
    public static final String TAG = ParentsCalenderFragment.class.getSimpleName();
    @Bind(R.id.compactcalendar_view) CompactCalendarView compactcalendarView;
    @Bind(R.id.iv_previous_month) ImageView ivPreviousMonth;
    @Bind(R.id.tv_month_name) TextView tvMonthName;
    @Bind(R.id.iv_next_month) ImageView ivNextMonth;

    @Bind(R.id.rv_calender_event) RecyclerView rvCalenderEvent;
    @Bind(R.id.tv_empty_view) TextView tvEmptyView;
    @Bind(R.id.sw_calender) SwipeRefreshLayout swCalender;

    /**
     * Set once to the moment the view is created. Every successful load selects this day, so after
     * a reload the list shows that day again, not the day last tapped.
     */
    private Date currentDate;
    private SimpleDateFormat dateFormat;
    /**
     * A single Calendar reused by markEventDate for every marker. It is not safe to share between
     * threads, but it is only used from the reply callback.
     */
    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    /**
     * Holds the day as "yyyy-MM-dd" text, for example year 2-0-2-4, month 0-3, day 0-5 joined by
     * dashes. filterEventsByDate compares this text against each event's event_date string.
     */
    private String selectedDate;
    private ArrayList<CalenderEvent> events;
    private TeacherCalenderEventAdapter adapter;

    public ParentsCalenderFragment() {
    }

    /**
     * Builds a new, empty adapter on every successful load, replacing the previous one.
     * filterEventsByDate then fills it.
     */
    private void initAdapter() {
        adapter = new TeacherCalenderEventAdapter(getActivity(), new ArrayList<CalenderEvent>());
        rvCalenderEvent.setAdapter(adapter);
        rvCalenderEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The empty text and the event list are always toggled together, so exactly one of them is
     * visible.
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
     * Turns the spinner on and starts an asynchronous request for the student's events. The
     * callback handles the reply later, on the main thread where Retrofit delivers it on Android.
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
                // A null or unsuccessful reply shows the empty text. The cache and the markers
                // from the previous load are left in place.
                if (resp == null || !resp.isSuccess()) {
                    showEmptyState();
                } else {
                    showEventList();
                    // The reply is written to the shared cache before filtering, because
                    // filterEventsByDate reads the cache and not this reply.
                    // TeacherCalenderFragment writes the same field.
                    PreBooApp.calendarData = resp;
                    initAdapter();

                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    selectedDate = dateFormat.format(currentDate.getTime());
                    filterEventsByDate(selectedDate);

                    // Clears the old markers first so that each reload does not stack duplicate
                    // markers on the same days.
                    compactcalendarView.removeAllEvents();
                    SimpleDateFormat dateformat = null;
                    for (int i = 0; i < resp.getData().size(); i++) {
                        Date cal_date = null;

                        // This parse uses the default locale and time zone, so a marker lands at
                        // local midnight of its day. parse reads only the leading date, so text
                        // after the day is ignored here. The list filter, however, still needs the
                        // exact string.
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
                    // The markers were added with redraw off, so a single redraw after the loop
                    // shows all of them.
                    compactcalendarView.invalidate();
                }
                // The spinner is stopped after both the empty branch and the list branch.
                if (swCalender.isRefreshing()) {
                    swCalender.setRefreshing(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideDialogs();
                Log.e(TAG, "Error Getting Calender " + error);
                // The failure may arrive after the views were unbound, so a null swCalender means
                // there is nothing to update.
                if (swCalender != null && swCalender.isRefreshing()) {
                    swCalender.setRefreshing(false);
                }
            }
        };
        // Posting defers turning the spinner on until the view's message queue runs, which is
        // after the view has been attached.
        swCalender.post(new Runnable() {
            @Override
            public void run() {
                swCalender.setRefreshing(true);
            }
        });
        ApiClient.getStudentCalendarEvents(handler);
    }

    /**
     * Rebuilds the list for one day from the cache. Events are matched by comparing event_date
     * with the day text, ignoring case, with null-safe equality. An empty or missing cache shows
     * the empty text. A null adapter, which is the case before the first successful load, means
     * only the visibility changes.
     */
    private void filterEventsByDate(String selectedDate) {
        ArrayList<CalenderEvent> filteredEvents = new ArrayList<>();
        if (PreBooApp.calendarData != null && PreBooApp.calendarData.getData()!= null && PreBooApp.calendarData.getData().size() > 0) {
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
            // This decides the final state: the showEventList call above is overridden when no
            // event matches the day.
            if (filteredEvents.size() == 0) {
                showEmptyState();
            } else {
                showEventList();
            }
        }
        else{
            showEmptyState();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_calender, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        //set initial title
        Date firstDayOfMonth = compactcalendarView.getFirstDayOfCurrentMonth();
        // DateFormat.format returns a CharSequence. The cast relies on it being a String, and the
        // result is the short month name and the four-digit year, as in "Mar" plus a space plus
        // the year.
        String month = (String) DateFormat.format("MMM", firstDayOfMonth);
        String year = (String) DateFormat.format("yyyy", firstDayOfMonth);
        tvMonthName.setText(month + " " + year);
        events = new ArrayList<>();

        currentDate = new Date(System.currentTimeMillis());
        compactcalendarView.setCurrentDate(currentDate);
        // Day taps only re-filter the cached reply; they never load from the network.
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
                // A pull to refresh runs a full reload, which also rebuilds all the markers.
                loadCalendar(false);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops notifications from calling loadCalendar on unbound views. Unbinding
        // sets the fields to null, which the reply callbacks check.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always fetches the events again.
        loadCalendar(true);
    }

    @OnClick({R.id.iv_previous_month, R.id.iv_next_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_previous_month:
                compactcalendarView.showPreviousMonth();
                break;
            case R.id.iv_next_month:
                compactcalendarView.showNextMonth();
                break;
        }
    }

    /**
     * Runs on the main thread because a reload touches views. Only notifications whose type
     * matches PreBooApp.eventTable, ignoring case, trigger a reload. A null
     * notification or a type without a value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationUpdateData(NotificationUpdateData notifData) {
        if (notifData != null && StringUtils.hasValue(notifData.getType()) && StringUtils.equalsIgnoreCaseNullSafe(notifData.getType(), PreBooApp.eventTable)) {
            loadCalendar(false);
        }
    }

}
