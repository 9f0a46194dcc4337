/*
 * Checks the drawer links of both dashboards, signing in once as a teacher and once as a parent.
 * Each entry is triggered through its menu id, and the main looper is drained after it. Help opens
 * a text screen that closes from the home button, and Feedback builds a mail intent from the typed
 * text. Terms and Privacy each start a view intent for their page.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.FeedbackActivity;
import com.example.capermint_android.preboo.activities.HelpActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;

import java.util.List;

/** S8: Help, Feedback, Terms and Privacy from the drawer of both dashboards. */
public class HelpFeedbackTest extends AppTestBase {

    /**
     * Runs the menu item's action, then idles the main looper, so whatever the dashboard posted in
     * response has run before the caller looks for the next started activity.
     */
    private static void drawerItem(Activity dashboard, int id) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertBrowser(Activity dashboard, int item, String url) {
        drawerItem(dashboard, item);
        // getNextStartedActivity takes the oldest queued start, so no other start may come between
        // the drawer action and this read.
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void drawerOpensHelpFeedbackAndTheBrowser() {
        for (Class<? extends Activity> type : List.of(DashboardActivityTeacher.class, DashboardActivityParent.class)) {
            boolean teacher = type == DashboardActivityTeacher.class;
            // The teacher flag picks both the kind of login and the user id, T1001 or P2001.
            Activity dashboard = follow(login(teacher, teacher ? "T1001" : "P2001"), type);

            drawerItem(dashboard, R.id.nav_help);
            HelpActivity help = follow(dashboard, HelpActivity.class);
            assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.tv_help)).getText().toString());
            // The toolbar's home item must finish the help screen, leaving the dashboard ready for
            // the next drawer entry.
            shadowOf(help).clickMenuItem(android.R.id.home);
            assertTrue(help.isFinishing());

            drawerItem(dashboard, R.id.nav_send_feedback);
            FeedbackActivity feedback = follow(dashboard, FeedbackActivity.class);
            ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Lovely app");
            click(feedback, R.id.btn_send);
            Intent mail = shadowOf(feedback).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            // The address comes from the feedback_email string, so the expected data is mailto:
            // followed by that value.
            assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
            assertEquals("Lovely app", mail.getStringExtra(Intent.EXTRA_TEXT));

            assertBrowser(dashboard, R.id.nav_terms_n_conditions, "https://school-app.example/pages/terms_of_service/");
            assertBrowser(dashboard, R.id.nav_privacy_policy, "https://school-app.example/pages/privacy_policy/");
        }
    }
}
