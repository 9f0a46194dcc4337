/*
 * Base for the Robolectric tests. Before each test it starts the backend replacement on port 8089,
 * resets Picasso and the app's static badge counts, and it stops the server afterwards, so tests
 * share no state. The helpers drive the main looper by hand: waitFor polls real time while the
 * backend answers on its own threads, settle advances the paused clock, and click runs posted work
 * at once. The HTTP helpers stand in for the other role's app by talking to the same port the app
 * uses.
 */
package com.example.capermint_android.preboo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.redwalltechnologies.MyPreBOO.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** Runs the app under Robolectric against the backend replacement, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The port must match the one hard-coded in http.
        server = BackendServer.start(8089);
        // a fresh process starts with an empty image cache (the fresh backend's file names repeat)
        resetPicasso();
        // and with the unread counts that the app keeps in statics at zero
        PreBooApp.notificationCount = 0;
        PreBooApp.messageCount = 0;
    }

    /** Picasso as a fresh process has it: a new instance with an empty cache. */
    protected static void resetPicasso() {
        // Clearing the singleton field makes the next Picasso access build a new instance with an
        // empty cache.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** The server's first calendar event loses its day, as a server may send it. */
    protected void undateFirstEvent() {
        // This reaches into the server's private seed.events list by field name, so renaming those
        // fields breaks it at runtime.
        java.util.List<?> events = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "seed"), "events");
        ReflectionHelpers.setField(events.get(0), "date", null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the backend answers on real threads, on a machine that may be busy. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 30 s. Each round idles the main looper before checking the condition, so
        // callbacks the backend has posted run first, and the 20 ms sleep gives the backend
        // threads time to answer.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** waitFor with the clock running: layout passes and Picasso's deliveries (200 ms batches) are timed. */
    protected static void waitAWhile(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll also moves the clock 20 ms, so timed work such as Picasso's batched
            // deliveries can complete.
            settle(20);
            return condition.getAsBoolean();
        });
    }

    /** Lets the paused clock run: delayed posts and animations of that span happen. */
    protected static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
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
        // Idling after the click runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
        // Uses peek rather than get, so the started intent stays queued for follow.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** The end of a pull-to-refresh gesture: the spinner shows and the layout calls its refresh listener. */
    protected static void pull(View swipe) {
        ((SwipeRefreshLayout) swipe).setRefreshing(true);
        // Reads the layout's private mListener by name and calls it directly, in place of a real
        // swipe.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** A form POST to the backend, as the other role's app sends it; fields are name, value pairs. */
    protected static String post(String path, String... fields) {
        StringBuilder form = new StringBuilder();
        try {
            // Fields must come in name, value pairs; an odd count makes fields[i + 1] throw. For
            // example ("a", "x y") encodes to a=x+y.
            for (int i = 0; i < fields.length; i += 2)
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return http(path, "application/x-www-form-urlencoded", form.toString().getBytes(UTF_8));
    }

    /** A form POST with a user's credentials, as that user's app sends it. */
    protected static String postAs(String uniqueId, String authKey, String path, String... fields) {
        String[] all = new String[fields.length + 4];
        // Credentials go first, followed by the caller's fields.
        all[0] = "auth_key"; all[1] = authKey; all[2] = "unique_id"; all[3] = uniqueId;
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(path, all);
    }

    /** A POST of the body with its content type; returns the reply. */
    protected static String http(String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
            // setDoOutput makes the request a POST. getInputStream throws for error statuses,
            // which reaches the test as an UncheckedIOException.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
            return new String(c.getInputStream().readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs the role ("teacher" or "parent") in over HTTP as its app does; returns the auth key. */
    protected static String authKey(String role, String uniqueId) {
        // The path is "/auth/" + role + "login", for example /auth/parentlogin. The pattern
        // captures the auth_key value up to its closing quote, and the assertion fails the test if
        // the reply has none.
        Matcher key = Pattern.compile("\"auth_key\":\"([^\"]+)").matcher(post("/auth/" + role + "login", "unique_id", uniqueId));
        assertTrue("no auth key", key.find());
        return key.group(1);
    }

    /** The host's camera app, with the host's media store played by the given provider. */
    protected static void cameraHost(Class<? extends ContentProvider> mediaStore) {
        // Registers the provider under MediaStore's authority and adds a resolvable activity for
        // ACTION_IMAGE_CAPTURE, so the app finds both a camera and a media store.
        Robolectric.setupContentProvider(mediaStore, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "host.camera";
        camera.activityInfo.name = "host.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The host's media store beyond what a test plays of it: nothing the app uses. */
    public abstract static class HostMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
