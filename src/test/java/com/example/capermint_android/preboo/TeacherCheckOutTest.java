/*
 * Checks student 1 in over HTTP before the dashboard opens, so the grid shows the check-in mark.
 * Tapping the mark must raise a confirmation dialog that names the student. After Yes, the test
 * polls the grid until the mark hides, then checks that the server record and the Check-In tab's
 * status agree.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.fragments.TeacherCheckInFragment;
import com.example.capermint_android.preboo.fragments.TeacherStudentsFragment;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** T2: tapping a checked-in student's mark asks to check out; Yes flips the student on the server, the grid and the Check-In tab. */
public class TeacherCheckOutTest extends TeacherTabsBase {

    @Test
    public void checkOutFromTheGrid() {
        GeneralLoginActivity login = login(true, "T1001");
        // This is done before dashboard(login), so the tab's first load already has the student
        // checked in.
        asTeacher("/teacher/checkinstatus", "student_id", "1");
        dashboard(login);
        View page = tab(0, TeacherStudentsFragment.class);
        row(page, R.id.rv_student_teacher, 0).findViewById(R.id.iv_is_checked_in).performClick();
        // Lets the dialog appear before its text is read.
        settle(500);
        assertEquals("Are you sure to checked out Emma Brown ?",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
        confirm();
        waitFor(() -> row(page, R.id.rv_student_teacher, 0).findViewById(R.id.iv_is_checked_in).getVisibility() == View.GONE);
        assertFalse(onServer(1).isCheckedIn());
        assertEquals("Checked Out", text(row(tab(1, TeacherCheckInFragment.class), R.id.rv_checkin_teacherr, 0), R.id.tv_student_status));
    }
}
