/*
 * End-to-end test of adding a calendar event as a teacher. It opens the add screen from the
 * Calendar tab's button, checks the spinners and the validation toasts in the order the screen
 * shows them, saves the event, and checks it on the teacher's calendar list and in a parent's
 * calendar fetched from the backend. Dashboard, screen-opening, picker and parent-query helpers
 * come from TeacherPostBase.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.TeacherAddEventActivity;
import com.example.capermint_android.preboo.model.CalenderEvent;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.CalenderResponse;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** T7: the Calendar tab FAB adds an event for a room; it shows in the teacher's and the room's parents' calendars. */
public class AddEventTest extends TeacherPostBase {

    @Test
    public void eventIsSavedAndShowsInBothCalendars() throws Exception {
        DashboardActivityTeacher d = dashboard();
        ViewPager pager = d.findViewById(R.id.pager);
        // Page index 3 is the Calendar tab here. settle(10) lets the page change finish before the
        // button's visibility is checked.
        pager.setCurrentItem(3);
        settle(10);
        assertEquals(View.VISIBLE, d.findViewById(R.id.fab_add_event).getVisibility());
        click(d, R.id.fab_add_event);
        TeacherAddEventActivity a = open(d, TeacherAddEventActivity.class);
        AppCompatSpinner room = a.findViewById(R.id.ac_select_room), category = a.findViewById(R.id.sp_category);
        // The spinners are filled after data arrives from the backend, so the assertions wait for
        // both adapters.
        waitFor(() -> room.getAdapter() != null && category.getAdapter() != null);
        assertEquals("Nursery A", room.getSelectedItem());
        assertEquals(3, room.getCount());
        assertEquals("Birthday", category.getItemAtPosition(0));

        click(a, R.id.btn_create);
        // Validation runs in this order: name, then date, then end time. Each failed create is
        // answered with a toast before anything is sent.
        assertEquals("Enter valid event name", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_title)).setText("Puppet Show");
        ((EditText) a.findViewById(R.id.et_description)).setText("In the hall.");
        click(a, R.id.btn_create);
        assertEquals("Enter valid date", ShadowToast.getTextOfLatestToast());

        Calendar today = Calendar.getInstance();
        click(a, R.id.et_date);
        pickDate(a, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        click(a, R.id.et_start_time);
        pickTime(a, "Select Start Time", 14, 5);
        click(a, R.id.btn_create);
        assertEquals("Enter valid end time", ShadowToast.getTextOfLatestToast());
        click(a, R.id.et_end_time);
        pickTime(a, "Select End Time", 15, 30);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(today.getTime()),
                ((EditText) a.findViewById(R.id.et_date)).getText().toString());
        // The time field shows the minute without zero padding, so 14:05 reads "14:5". The backend
        // returns it to parents as "02:05 PM".
        assertEquals("14:5", ((EditText) a.findViewById(R.id.et_start_time)).getText().toString());
        // Position 1 is the category the parent later sees as "Meeting"; position 0 is "Birthday".
        category.setSelection(1);
        click(a, R.id.btn_create);
        // isFinishing becoming true marks a successful save; the toast is checked after it.
        waitFor(a::isFinishing);
        assertEquals("Event Added Successfully", ShadowToast.getTextOfLatestToast());

        View calendarTab = backToDashboard().findViewById(R.id.rv_calender_event);
        waitFor(() -> shows(calendarTab, "Puppet Show"));

        CalenderResponse parents = asParent("P2002", ApiClient::getStudentCalendarEvents);
        CalenderEvent got = null;
        // If the parent's list has no matching title, got stays null and the assertion that
        // follows throws.
        for (CalenderEvent e : parents.getData()) if ("Puppet Show".equals(e.getEvent_title())) got = e;
        assertEquals("02:05 PM", got.getStart_time());
        assertEquals("Meeting", got.getEvent_category());
    }
}
