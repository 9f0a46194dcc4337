/*
 * Tests the student picker between a share action and its form. It lists the class, refuses Next
 * with nothing selected, and passes the chosen ids on as comma-separated text. The Activity action
 * is picked by tapping students and leads to TeacherAddActivity. The Nap action is picked with the
 * check-all box and leads to GeneralCommentActivity with its open type. checkBox finds that box by
 * walking the view tree.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.GeneralCommentActivity;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.example.capermint_android.preboo.activities.teacher.TeacherAddActivity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** T9: the students grid for an action; tap to select, check all, Next with the ids; none selected gives the toast. */
public class SelectStudentsTest extends TeacherPostBase {

    @Test
    public void chosenStudentsGoToTheActionsScreen() {
        DashboardActivityTeacher d = dashboard();
        share(d, R.id.iv_activity);
        SelectStudentActivity s = open(d, SelectStudentActivity.class);
        RecyclerView grid = s.findViewById(R.id.rv_select_students);
        // The seeded class has three students.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(shows(grid, "Emma Brown") && shows(grid, "Liam Smith") && shows(grid, "Mia Khan"));

        click(s, R.id.btn_next);
        // Next with nothing selected only shows the toast.
        assertEquals("Please select Students", ShadowToast.getTextOfLatestToast());
        // Positions 0 and 2 are picked; the started activity is read right after, with no Next
        // click in this method.
        select(s, 0, 2);
        // Only the tapped rows show the check mark.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_is_checked).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_is_checked).getVisibility());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(TeacherAddActivity.class.getName(), next.getComponent().getClassName());
        // Ids, not positions, are passed: positions 0 and 2 give "1,3".
        assertEquals("1,3", next.getStringExtra("csv_student_ids"));

        share(d, R.id.iv_nap);
        s = open(d, SelectStudentActivity.class);
        // Check-all selects every student, which gives "1,2,3" below.
        checkBox(s.getWindow().getDecorView()).setChecked(true);
        click(s, R.id.btn_next);
        next = shadowOf(s).getNextStartedActivity();
        assertEquals(GeneralCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nap", next.getStringExtra("open_type"));
        assertEquals("1,2,3", next.getStringExtra("csv_student_ids"));
    }

    /**
     * Depth-first search that returns the first AppCompatCheckBox in the tree, or null if there is
     * none; the check-all box is taken to be the first one.
     */
    private static AppCompatCheckBox checkBox(View v) {
        if (v instanceof AppCompatCheckBox) return (AppCompatCheckBox) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AppCompatCheckBox c = checkBox(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }
}
