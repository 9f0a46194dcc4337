package com.example.capermint_android.preboo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app under Robolectric against the backend replacement, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8089);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the backend answers on real threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, next);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen as a user types it; returns the login screen. */
    protected static GeneralLoginActivity login(boolean teacher, String uniqueId) {
        GeneralLoginActivity login = launch(GeneralLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralLoginActivity.class).putExtra("is_teacher", teacher));
        ((EditText) login.findViewById(R.id.et_unique_id)).setText(uniqueId);
        click(login, R.id.check_terms_n_conditions);
        // the started-activity queue is app-wide: drop what other screens left in it
        while (shadowOf(login).getNextStartedActivity() != null) ;
        click(login, R.id.btn_sign_in);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

}
