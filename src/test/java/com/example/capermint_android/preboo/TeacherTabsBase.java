package com.example.capermint_android.preboo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;
import com.google.gson.Gson;
import com.redwalltechnologies.MyPreBOO.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The teacher's dashboard tabs: signed in as T1001 through the login screen; other people's parts over HTTP. */
public abstract class TeacherTabsBase extends AppTestBase {
    protected DashboardActivityTeacher dash;

    /** Follows the signed-in login screen to the dashboard and waits for its tabs. */
    protected void dashboard(GeneralLoginActivity signedIn) {
        dash = follow(signedIn, DashboardActivityTeacher.class);
        waitFor(() -> ((ViewPager) dash.findViewById(R.id.pager)).getAdapter() != null);
        settle();
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Selects the tab and returns its fragment's view. */
    protected View tab(int index, Class<? extends Fragment> type) {
        ((ViewPager) dash.findViewById(R.id.pager)).setCurrentItem(index);
        settle();
        return page(type);
    }

    protected View page(Class<? extends Fragment> type) {
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static View row(View page, int listId, int position) {
        return ((RecyclerView) page.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the confirm button of the dialog on screen. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle();
    }

    /** The end of a pull-to-refresh gesture: the spinner shows and the layout calls its refresh listener. */
    protected static void pull(View swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout) swipe).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** A form POST to the backend, as an app sends it. */
    protected static String post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2)
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A teacher call with the signed-in teacher's stored credentials. */
    protected static String asTeacher(String path, String... fields) {
        String[] all = new String[fields.length + 4];
        all[0] = "auth_key"; all[1] = PreBooApp.getAuthKey(); all[2] = "unique_id"; all[3] = PreBooApp.getUniqueId();
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(path, all);
    }

    /** The student as the server holds it now. */
    protected static Student onServer(int id) {
        for (Student s : new Gson().fromJson(asTeacher("/teacher/student"), StudentResponse.class).getData())
            if (s.getStudentId() == id) return s;
        throw new AssertionError("no student " + id);
    }
}
