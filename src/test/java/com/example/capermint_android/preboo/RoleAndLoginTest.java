/*
 * Walks the first screens: splash to role choice, each role's login form, a successful login per
 * role, and the login rejections. assertLoginFor tells the two forms apart by hint, title and
 * whether the sign-up link shows. assertSignedIn reads the drawer header and toolbar of the
 * dashboard reached. The rejection test runs once per role on a fresh activity and fixes the order
 * of checks: empty id, then unticked terms, then an id unknown to that role.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.activities.PreBooMainActivity;
import com.example.capermint_android.preboo.activities.SplashActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S2 choose role; S3 teacher and S4 parent login. */
public class RoleAndLoginTest extends AppTestBase {

    /**
     * One login activity serves both roles; hint, title and sign-up visibility show which role
     * opened it.
     */
    private static void assertLoginFor(GeneralLoginActivity login, int hint, int title, int signUpVisibility) {
        assertEquals(login.getString(hint), ((EditText) login.findViewById(R.id.et_unique_id)).getHint().toString());
        assertEquals(login.getString(title), text(login.findViewById(android.R.id.content), R.id.tv_text_login));
        assertEquals(signUpVisibility, login.findViewById(R.id.tv_sign_up_student).getVisibility());
    }

    @Test
    public void roleButtonsOpenTheLoginForThatRole() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Lets 3 s of clock pass so the splash hands over to the role screen.
        settle(3000);
        PreBooMainActivity main = follow(splash, PreBooMainActivity.class);
        // Both buttons are clicked on the same role screen; follow picks up the login each click
        // started.
        click(main, R.id.btn_teacher);
        // The teacher login hides the sign-up link.
        assertLoginFor(follow(main, GeneralLoginActivity.class), R.string.hint_unique_id, R.string.text_login, View.GONE);
        click(main, R.id.btn_parent);
        // The parent login shows the sign-up link.
        assertLoginFor(follow(main, GeneralLoginActivity.class), R.string.hint_parent_id, R.string.text_login_parent, View.VISIBLE);
    }

    private static void assertSignedIn(Activity dashboard, String name, String id) {
        View header = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(name, text(header, R.id.tv_name));
        assertEquals(id, text(header, R.id.tv_id));
        // Both seeded users share one class, whose name is the toolbar title.
        assertEquals("Nursery A", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void knownIdOpensTheDashboardWithTheStoredUser() {
        // The header label and its casing differ by role, as the expected id texts show.
        assertSignedIn(follow(login(true, "T1001"), DashboardActivityTeacher.class), "Anna Meyer", "TEACHER ID : T1001");
        assertSignedIn(follow(login(false, "P2001"), DashboardActivityParent.class), "Emma Brown", "Student Id : P2001");
    }

    @Test
    public void emptyIdUntickedTermsAndUnknownIdEachToastAndStay() {
        for (boolean teacher : new boolean[]{true, false}) {
            GeneralLoginActivity login = launch(GeneralLoginActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class).putExtra("is_teacher", teacher));
            // An empty id is rejected before the terms are checked.
            click(login, R.id.btn_sign_in);
            assertEquals("Enter valid UniqueId", ShadowToast.getTextOfLatestToast());
            // the other role's id is unknown to this role's login
            ((EditText) login.findViewById(R.id.et_unique_id)).setText(teacher ? "P2001" : "T1001");
            click(login, R.id.btn_sign_in);
            // With an id entered, unticked terms are the next thing rejected.
            assertEquals("You need to accept Terms and Condition to Login", ShadowToast.getTextOfLatestToast());
            click(login, R.id.check_terms_n_conditions);
            click(login, R.id.btn_sign_in);
            String invalid = teacher ? "Teacher Id Is Invalid" : "Parent Id Is Invalid";
            // Only this toast is awaited rather than read at once, since it follows the login
            // request.
            waitFor(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
            // A rejected login starts no activity and keeps the form open.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
        }
    }
}
