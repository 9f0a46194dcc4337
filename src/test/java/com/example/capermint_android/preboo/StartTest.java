/*
 * Checks where the app's launcher entry leads. It resolves the package's launch intent, confirms
 * that the intent names the splash screen, starts that screen and then follows the next screen it
 * starts. Signed out, the next screen is the role chooser; after a teacher signs in, it is the
 * teacher dashboard.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.capermint_android.preboo.activities.PreBooMainActivity;
import com.example.capermint_android.preboo.activities.SplashActivity;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S1: the launcher routes to the role chooser when signed out, to the dashboard when signed in. */
public class StartTest extends AppTestBase {

    private SplashActivity startFromLauncher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = launch(SplashActivity.class, launcher);
        // The three-second settle gives the splash screen time to start its next screen. The
        // callers' follow reads that started intent, so a shorter wait could find none.
        settle(3000);
        return splash;
    }

    @Test
    public void signedOutReachesRoleChooser() {
        PreBooMainActivity main = follow(startFromLauncher(), PreBooMainActivity.class);
        System.out.println("Reached screen: " + main.getClass().getSimpleName());
    }

    @Test
    public void signedInTeacherGoesStraightToDashboard() {
        // The sign-in has to happen first, so that a stored session already exists when the splash
        // screen picks where to go.
        follow(login(true, "T1001"), DashboardActivityTeacher.class);
        follow(startFromLauncher(), DashboardActivityTeacher.class);
    }
}
