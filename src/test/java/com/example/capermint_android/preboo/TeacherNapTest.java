/*
 * Starts a nap for student 2 over HTTP before the dashboard opens, so the second grid row shows
 * the nap mark. The test taps the mark and confirms the dialog, waits for the mark to hide, and
 * then checks that the server reports the nap as ended.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.fragments.TeacherStudentsFragment;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;

/** T3: tapping a napping student's mark asks to end the nap; Yes ends it on the server and the mark goes. */
public class TeacherNapTest extends TeacherTabsBase {

    @Test
    public void endNapFromTheGrid() {
        GeneralLoginActivity login = login(true, "T1001");
        asTeacher("/teacher/createnap", "student_ids", "2", "StudentNap[comment]", "", "StudentNap[is_nap_start]", "Y");
        dashboard(login);
        View page = tab(0, TeacherStudentsFragment.class);
        // Row 1 is read here because the nap was started for student 2, which is the second row of
        // the grid.
        View mark = row(page, R.id.rv_student_teacher, 1).findViewById(R.id.iv_is_in_nap);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        settle(500);
        confirm();
        waitFor(() -> row(page, R.id.rv_student_teacher, 1).findViewById(R.id.iv_is_in_nap).getVisibility() == View.GONE);
        assertFalse(onServer(2).isNapStarted());
    }
}
