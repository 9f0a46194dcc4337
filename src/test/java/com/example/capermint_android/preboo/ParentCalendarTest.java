/*
 * Checks the parent's Calendar tab. Events are added through the teacher's endpoint before and
 * after sign-in. The compact calendar must mark both the added and the seeded events, the list
 * must hold only today's events, the month arrow must change the label, and a pull refresh must
 * bring in a later event. The second case reloads and then tears the dashboard down before the
 * reply can matter, then waits to see that nothing fails.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** P2: the Calendar tab marks the student's room events from the server and lists the day's events. */
public class ParentCalendarTest extends ParentTestBase {

    private void addEvent(String title, Calendar day) throws Exception {
        // The date is sent as day, month and a four-digit year, with no zero padding, together
        // with a start of 9:30 and an end of 11:00.
        teacherPost("/teacher/addevent", "CalenderEvent[event_title]", title, "CalenderEvent[event_description]", "",
                "CalenderEvent[room_id]", "1", "CalenderEvent[ecategory_id]", "4",
                "CalenderEvent[event_date]", new SimpleDateFormat("d-M-yyyy", Locale.US).format(day.getTime()),
                "CalenderEvent[start_time]", "9:30", "CalenderEvent[end_time]", "11:00");
    }

    @Test
    public void eventsMarkedAndTodaysListed() throws Exception {
        Calendar today = Calendar.getInstance(), seeded = Calendar.getInstance(), later = Calendar.getInstance();
        // The seeded day keeps the current time of day; getEvents is asked about a whole day, and
        // one seeded event is expected on it.
        seeded.set(2017, Calendar.APRIL, 12);
        // This event is added only after the first load, so only the pull refresh can bring it in.
        later.add(Calendar.DAY_OF_MONTH, 40);
        addEvent("Sports Day", today);
        signInParent();
        View tab = tab(1);
        CompactCalendarView calendar = tab.findViewById(R.id.compactcalendar_view);
        RecyclerView list = tab.findViewById(R.id.rv_calender_event);
        waitFor(() -> !calendar.getEvents(today.getTime()).isEmpty());
        assertEquals(1, calendar.getEvents(seeded.getTime()).size());

        View row = row(list, 0);
        // Only today's event is listed, though the seeded one is also marked on the calendar.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sports Day", ((TextView) row.findViewById(R.id.tv_event_name)).getText().toString());

        TextView month = tab.findViewById(R.id.tv_month_name);
        String thisMonth = month.getText().toString();
        tab.findViewById(R.id.iv_next_month).performClick();
        assertTrue(!thisMonth.equals(month.getText().toString()));

        addEvent("Art Show", later);
        pull(tab.findViewById(R.id.sw_calender));
        waitFor(() -> !calendar.getEvents(later.getTime()).isEmpty());
    }

    @Test
    public void undatedEventAndReplyAfterLeaving() throws Exception {
        // The first event loses its date before the dashboard loads, and today's event must still
        // be marked despite it.
        undateFirstEvent();
        Calendar today = Calendar.getInstance();
        addEvent("Sports Day", today);
        ActivityController<DashboardActivityParent> c = Robolectric.buildActivity(DashboardActivityParent.class,
                shadowOf(login(false, "P2001")).getNextStartedActivity()).setup();
        dashboard = c.get();
        View tab = tab(1);
        CompactCalendarView calendar = tab.findViewById(R.id.compactcalendar_view);
        waitFor(() -> !calendar.getEvents(today.getTime()).isEmpty());

        // a reload that the server answers once the dashboard closed
        synchronized (server) {
            pull(tab.findViewById(R.id.sw_calender));
            waitFor(() -> true); // the spinner starts
            // The pull and the teardown both run while this thread holds server's lock, so destroy
            // comes before anything waiting on that lock can proceed.
            c.pause().stop().destroy();
        }
        // One more second passes with no assertion; the case fails only if something throws in
        // that time.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
