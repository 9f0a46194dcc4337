/*
 * Signs in as a teacher and then as a parent, triggers logout from each dashboard's drawer and
 * confirms it in the dialog. The session's unique_id must be gone once the splash screen starts.
 * The splash then moves on to the main screen.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.example.capermint_android.preboo.activities.PreBooMainActivity;
import com.example.capermint_android.preboo.activities.SplashActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** S6: logout from the drawer of either dashboard. */
public class LogoutTest extends AppTestBase {

    @Test
    public void confirmedLogoutEndsTheSessionAndReturnsToTheStart() {
        for (Class<? extends Activity> type : List.of(DashboardActivityTeacher.class, DashboardActivityParent.class)) {
            boolean teacher = type == DashboardActivityTeacher.class;
            Activity dashboard = follow(login(teacher, teacher ? "T1001" : "P2001"), type);
            ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
            // Idling the main looper lets the confirmation dialog appear before its button is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            // The dashboard's next start is awaited rather than read at once, because it may come
            // only after later work runs.
            waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
            SplashActivity splash = follow(dashboard, SplashActivity.class);
            assertNull(PreferenceHelper.getString(splash, "unique_id"));
            // The splash gets three seconds of settling before its next screen is expected.
            settle(3000);
            follow(splash, PreBooMainActivity.class);
        }
    }
}
