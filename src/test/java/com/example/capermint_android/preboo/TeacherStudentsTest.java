/*
 * Checks student 1 in and starts a nap for student 2 over HTTP. It then opens the Students tab and
 * checks the count line plus each of the three rows' name and both marks. A second teacher whose
 * room is empty must get the empty-state text and a hidden student card.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.fragments.TeacherStudentsFragment;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;

/** T1: the Students tab shows the room's students from the server with check-in and nap marks and the count; an empty room shows the empty state. */
public class TeacherStudentsTest extends TeacherTabsBase {

    @Test
    public void gridShowsTheRoomsStudentsAndMarks() {
        GeneralLoginActivity login = login(true, "T1001");
        asTeacher("/teacher/checkinstatus", "student_id", "1");
        asTeacher("/teacher/createnap", "student_ids", "2", "StudentNap[comment]", "", "StudentNap[is_nap_start]", "Y");
        dashboard(login);
        View page = tab(0, TeacherStudentsFragment.class);
        assertEquals("3 Student Listed", text(page, R.id.tv_student_count));
        String[] names = {"Emma Brown", "Liam Smith", "Mia Khan"};
        // Each pair is the expected visibility of the check-in mark and then the nap mark: row 0
        // checked in, row 1 napping, row 2 neither.
        int[][] marks = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}};
        for (int i = 0; i < 3; i++) {
            View cell = row(page, R.id.rv_student_teacher, i);
            assertEquals(names[i], text(cell, R.id.student_name));
            assertEquals(marks[i][0], cell.findViewById(R.id.iv_is_checked_in).getVisibility());
            assertEquals(marks[i][1], cell.findViewById(R.id.iv_is_in_nap).getVisibility());
        }

        // dash now points at this second dashboard, so tab and page look among its fragments
        // rather than the first one's.
        dashboard(login(true, "T1002")); // the teacher of a room without students
        page = tab(0, TeacherStudentsFragment.class);
        assertEquals("No students found", text(page, R.id.tv_student_count));
        assertEquals(View.GONE, page.findViewById(R.id.cv_teacher_student).getVisibility());
    }
}
