/*
 * Exercises the teacher's Calendar tab against the local server. Events are added over HTTP, the
 * dashboard is opened, and the CompactCalendarView is polled until it holds them. Day cells are
 * tapped by working out their pixel centre and sending real touch events, the arrow buttons page
 * the month title, and a pull reloads events added later. A second test closes the dashboard while
 * the calendar and messages reloads are in flight inside a block synchronized on server, so their
 * replies can only land after the screen is destroyed.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.fragments.TeacherCalenderFragment;
import com.example.capermint_android.preboo.fragments.TeacherMessageFragment;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/** T6: the Calendar tab marks the server's events on the month, lists a tapped day's events, pages months with the arrows, reloads on pull. */
public class TeacherCalendarTest extends TeacherTabsBase {

    /**
     * Creates one event on the server as the signed-in teacher. The date is formatted dd-MM-yyyy
     * and the times, room and category are fixed.
     */
    private static void addEvent(String title, LocalDate day) {
        asTeacher("/teacher/addevent", "CalenderEvent[event_title]", title, "CalenderEvent[event_description]", "",
                "CalenderEvent[event_date]", day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "CalenderEvent[start_time]", "9:0",
                "CalenderEvent[end_time]", "11:0", "CalenderEvent[room_id]", "1", "CalenderEvent[ecategory_id]", "4");
    }

    /**
     * Midnight of the day in the JVM's default zone. It is used both to query the calendar for
     * that day's events and to build the month title.
     */
    private static Date date(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * A short month name, then a space and the year, formatted for the device locale. It is
     * compared with the tab's month label.
     */
    private static String title(LocalDate day) {
        return DateFormat.format("MMM", date(day)) + " " + day.getYear();
    }

    /** A finger tap on the day's cell of the shown month (weeks start on Monday). */
    private static void tap(CompactCalendarView calendar, LocalDate day) {
        // Draws once into a throwaway bitmap of the view's size before the cell sizes are read, so
        // the tap is aimed at a grid that has been drawn.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Cell index in a grid whose weeks start on Monday. If the 1st is a Wednesday (value 3) it
        // is cell 2, so the 15th is cell 14 + 2 = 16.
        int cell = day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        float w = calendar.getWidth() / 7, h = calendar.getHeightPerDay();
        // Aims at the cell's centre and skips one row height above the first week. For cell 16:
        // column 16 % 7 = 2, and y uses 16 / 7 + 1 = 3 rows plus half a row.
        float x = (cell % 7) * w + w / 2, y = (cell / 7 + 1) * h + h / 2;
        // A down, then an up 50 ms later at the same point, makes a single tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);
    }

    @Test
    public void monthShowsAndListsTheServersEvents() {
        // Picks the 15th, or the 16th when today is the 15th. The event day is therefore never
        // today, and the day after it stays in the same month.
        LocalDate today = LocalDate.now(), day = today.withDayOfMonth(today.getDayOfMonth() == 15 ? 16 : 15);
        GeneralLoginActivity login = login(true, "T1001");
        addEvent("Sports Day", day);
        dashboard(login);
        View page = tab(3, TeacherCalenderFragment.class);
        CompactCalendarView calendar = page.findViewById(R.id.compactcalendar_view);
        TextView month = page.findViewById(R.id.tv_month_name);
        RecyclerView list = page.findViewById(R.id.rv_calender_event);
        // The events load from the server asynchronously. Polling for exactly one event on that
        // day waits for that load.
        waitFor(() -> calendar.getEvents(date(day)).size() == 1);
        assertEquals(title(today), month.getText().toString());

        tap(calendar, day);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sports Day", text(row(page, R.id.rv_calender_event, 0), R.id.tv_event_name));
        // The next day has no events, so tapping it must bring up the empty view.
        tap(calendar, day.plusDays(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_empty_view).getVisibility());

        click(dash, R.id.iv_next_month);
        assertEquals(title(today.plusMonths(1)), month.getText().toString());
        click(dash, R.id.iv_previous_month);
        assertEquals(title(today), month.getText().toString());

        // This event is added after the first load, so only the pull's reload can bring it into
        // the calendar.
        addEvent("Parents Meeting", day.plusDays(1));
        pull(page.findViewById(R.id.sw_calender));
        waitFor(() -> calendar.getEvents(date(day.plusDays(1))).size() == 1);
    }

    @Test
    public void undatedEventAndRepliesAfterLeaving() throws Exception {
        undateFirstEvent();
        LocalDate day = LocalDate.now();
        GeneralLoginActivity login = login(true, "T1001");
        addEvent("Sports Day", day);
        // The dashboard is built through a controller rather than follow, so the test can later
        // drive its pause, stop and destroy itself.
        ActivityController<DashboardActivityTeacher> c = Robolectric.buildActivity(DashboardActivityTeacher.class,
                shadowOf(login).getNextStartedActivity()).setup();
        dash = c.get();
        waitFor(() -> ((ViewPager) dash.findViewById(R.id.pager)).getAdapter() != null);
        View page = tab(3, TeacherCalenderFragment.class);
        CompactCalendarView calendar = page.findViewById(R.id.compactcalendar_view);
        waitFor(() -> calendar.getEvents(date(day)).size() == 1);

        // the calendar and the messages reload, and the server answers once the dashboard closed
        synchronized (server) {
            // Both pulls and the destroy happen while the monitor of server is held, so the
            // dashboard is gone before the lock is released.
            pull(page.findViewById(R.id.sw_calender));
            pull(page(TeacherMessageFragment.class).findViewById(R.id.sw_messages));
            waitFor(() -> true); // the spinners start
            c.pause().stop().destroy();
        }
        // Afterwards the test waits a second so any late replies reach the destroyed screens. The
        // test passes as long as nothing throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
