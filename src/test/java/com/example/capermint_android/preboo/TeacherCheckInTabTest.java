/*
 * Flips the first student's check-in twice from the Check-In tab, first in, then out. Each toggle
 * reads the row's current status and taps the switch. It then waits for the Students grid's mark
 * to follow, and checks the new state both on the server and on the Check-In row.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.capermint_android.preboo.fragments.TeacherCheckInFragment;
import com.example.capermint_android.preboo.fragments.TeacherStudentsFragment;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;

/** T4: the Check-In tab's switch checks a student in, then out, on the server; the Students tab follows. */
public class TeacherCheckInTabTest extends TeacherTabsBase {

    /**
     * in is the state expected after the tap, so beforehand the row must show the opposite status.
     */
    private void toggle(boolean in) {
        View row = row(page(TeacherCheckInFragment.class), R.id.rv_checkin_teacherr, 0);
        assertEquals(in ? "Checked Out" : "Checked In", text(row, R.id.tv_student_status));
        row.findViewById(R.id.iv_is_checked_in).performClick();
        View grid = page(TeacherStudentsFragment.class);
        waitFor(() -> row(grid, R.id.rv_student_teacher, 0).findViewById(R.id.iv_is_checked_in).getVisibility() == (in ? View.VISIBLE : View.GONE));
        assertEquals(in, onServer(1).isCheckedIn());
        // Row 0 is looked up again instead of reusing row, because the list may have rebound its
        // views since the tap.
        assertEquals(in ? "Checked In" : "Checked Out", text(row(page(TeacherCheckInFragment.class), R.id.rv_checkin_teacherr, 0), R.id.tv_student_status));
    }

    @Test
    public void switchChecksInAndOut() {
        dashboard(login(true, "T1001"));
        tab(1, TeacherCheckInFragment.class);
        toggle(true);
        toggle(false);
    }
}
