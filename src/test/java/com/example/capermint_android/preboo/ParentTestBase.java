package com.example.capermint_android.preboo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.redwalltechnologies.MyPreBOO.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parent jobs: the parent signs in as P2001 (Emma Brown); the teacher T1001 posts over HTTP. */
abstract class ParentTestBase extends AppTestBase {
    protected Activity dashboard;
    private String teacherKey;

    protected void signInParent() {
        dashboard = follow(login(false, "P2001"), DashboardActivityParent.class);
    }

    /** Selects a tab of the dashboard and returns its fragment's view. */
    protected View tab(int position) {
        ViewPager pager = dashboard.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The user's pull gesture ends in the listener the screen set. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** waitFor with the clock running: layout passes and Picasso's deliveries are timed. */
    protected static void waitAWhile(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Scrolls to the row and returns its view once laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitAWhile(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String teacherKey() throws IOException {
        if (teacherKey == null) {
            Matcher m = Pattern.compile("\"auth_key\":\"(\\w+)\"").matcher(http("/auth/teacherlogin", null, "unique_id=T1001".getBytes()));
            m.find();
            teacherKey = m.group(1);
        }
        return teacherKey;
    }

    /** A form post as the teacher; fields are name, value pairs. */
    protected void teacherPost(String path, String... fields) throws IOException {
        StringBuilder body = new StringBuilder("unique_id=T1001&auth_key=" + teacherKey());
        for (int i = 0; i < fields.length; i += 2)
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        http(path, null, body.toString().getBytes("UTF-8"));
    }

    protected static String http(String path, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type == null ? "application/x-www-form-urlencoded" : type);
        c.getOutputStream().write(body);
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
