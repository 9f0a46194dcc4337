/*
 * Logs in once as a teacher and once as a parent, taps through that dashboard's showcase steps
 * from the first NEXT to the final GOT IT, and checks that no step is showing afterwards. It then
 * launches the same dashboard again and checks that the showcase stays away. button() searches the
 * window's whole view tree by label, and dismiss() waits for that button, optionally checks the
 * step's text, and then taps it.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** S12: each dashboard's first-run tutorial, shown once per sequence id. */
public class TutorialTest extends AppTestBase {

    /** The showcase button with this label on screen, or null. */
    private static Button button(Activity dashboard, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the label, ignoring case, so the loop
        // below keeps only a Button whose text equals the label exactly.
        dashboard.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
        return null;
    }

    /** Waits for the showcase item with this button, checks its text, then taps the button. */
    private static void dismiss(Activity dashboard, String label, String text) {
        waitAWhile(() -> button(dashboard, label) != null);
        Button button = button(dashboard, label);
        // The step's description is taken from the first child of the button's parent
        // LinearLayout; a null text skips this check.
        if (text != null) assertEquals(text, ((TextView) ((LinearLayout) button.getParent()).getChildAt(0)).getText().toString());
        button.performClick();
    }

    @Test
    public void eachDashboardShowsItsTutorialOnce() {
        for (Class<? extends Activity> type : List.of(DashboardActivityTeacher.class, DashboardActivityParent.class)) {
            boolean teacher = type == DashboardActivityTeacher.class;
            Activity dashboard = follow(login(teacher, teacher ? "T1001" : "P2001"), type);
            dismiss(dashboard, "NEXT", teacher ? "Add activities for students from here" : "Explore Activities from here");
            // The teacher tour has six steps (1 + 4 + 1) and the parent tour has five (1 + 3 + 1);
            // the middle NEXT steps are not text-checked.
            for (int i = teacher ? 4 : 3; i > 0; i--) dismiss(dashboard, "NEXT", null);
            dismiss(dashboard, "GOT IT", "View notifications from here");
            settle(1000);
            assertNull(button(dashboard, "NEXT"));

            Activity again = launch(type, new Intent(dashboard, type));
            TabLayout tabs = (TabLayout) again.findViewById(R.id.tab_layout);
            // Waiting for the four tabs lets the relaunched dashboard finish building first, so
            // the null check below cannot pass merely because the screen is still loading.
            waitFor(() -> tabs.getTabCount() == 4);
            settle(1000);
            assertNull(button(again, "NEXT"));
        }
    }
}
