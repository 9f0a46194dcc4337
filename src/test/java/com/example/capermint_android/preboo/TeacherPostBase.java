/*
 * Shared ground for tests where the teacher posts content. The base signs in a teacher, keeps the
 * dashboard's controller, and keeps a controller for every screen opened from it, so that finished
 * screens can be destroyed as the system would destroy them. It drives the FAB share menu, the
 * student picker and the date and time dialogs. It also simulates a create that fails with the
 * server down and succeeds on retry, and reads back what the app's client returns for a parent.
 * Text helpers search a view tree for a shown label.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.redwalltechnologies.MyPreBOO.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** What the teacher-posting tests share: the signed-in dashboard, the share menu, the pickers, the parent's view. */
public abstract class TeacherPostBase extends AppTestBase {

    /**
     * Kept so that backToDashboard can walk the dashboard through its lifecycle after the screens
     * above it close.
     */
    protected ActivityController<DashboardActivityTeacher> dashboardCtl;

    /** The teacher signs in; the dashboard once its tabs are up. */
    protected DashboardActivityTeacher dashboard() {
        // Uses the intent the login screen started, so the dashboard opens with exactly what the
        // app sent.
        dashboardCtl = Robolectric.buildActivity(DashboardActivityTeacher.class,
                shadowOf(login(true, "T1001")).getNextStartedActivity()).setup();
        DashboardActivityTeacher d = dashboardCtl.get();
        ViewPager pager = d.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        return d;
    }

    /**
     * Every screen opened through open, in order. closeFinished walks the whole list each time and
     * skips screens already destroyed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Like follow, and the screen is closed for good once it finishes (see closeFinished). */
    protected <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup takes the screen through create, start and resume before the test touches it.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        screens.add(c);
        return c.get();
    }

    /** Destroys the screens that finished, as the system does once they are gone. */
    protected void closeFinished() {
        // Only screens that are finishing and not yet destroyed are closed, so calling this again
        // is harmless.
        for (ActivityController<?> c : screens)
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** The screens on top closed: the dashboard comes back to the front. */
    protected DashboardActivityTeacher backToDashboard() {
        closeFinished();
        // Pauses and stops the dashboard, then restarts and resumes it, so whatever it does on
        // returning to the front is exercised. The dashboard method must have run first, or
        // dashboardCtl is null.
        return dashboardCtl.pause().stop().restart().start().resume().get();
    }

    /** FAB on the Students tab, then one action of the share menu. */
    protected void share(DashboardActivityTeacher d, int action) {
        closeFinished();
        click(d, R.id.fab);
        // The pause lets the share menu open before its action is clicked.
        settle(800);
        click(d, action);
    }

    /** Taps the given grid positions and Next. */
    protected SelectStudentActivity select(SelectStudentActivity s, int... positions) {
        RecyclerView grid = s.findViewById(R.id.rv_select_students);
        // The positions must already be bound in the grid; otherwise
        // findViewHolderForAdapterPosition returns null and the click throws.
        for (int p : positions) grid.findViewHolderForAdapterPosition(p).itemView.performClick();
        settle(10);
        click(s, R.id.btn_next);
        // Next may finish the picker, so finished screens are destroyed right after it.
        closeFinished();
        return s;
    }

    /** The date dialog's OK: the day picked, then its listener called. */
    protected static void pickDate(android.app.Activity a, int year, int month, int day) {
        // The dialog is looked up by the tag Select date, so the screen must already have shown it
        // under that tag; the value month is passed on to the picker unchanged.
        DatePickerDialog p = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Select date");
        p.onDayOfMonthSelected(year, month, day);
        // Selecting the day and then notifying the listener are the two steps that OK would run.
        p.notifyOnDateListener();
        p.dismiss();
        settle(10);
    }

    /** The time dialog's OK: its listener called with the dialled time. */
    protected static void pickTime(android.app.Activity a, String tag, int hour, int minute) throws Exception {
        TimePickerDialog p = (TimePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        // Reads the private listener field mCallback by reflection and calls it directly with the
        // hour and minute. The view argument is null and the seconds are 0.
        ReflectionHelpers.<TimePickerDialog.OnTimeSetListener>getField(p, "mCallback").onTimeSet(null, hour, minute, 0);
        p.dismiss();
        settle(10);
    }

    private LocalDateTime retriedAt;

    /** Create tapped with the server down, then again a second later once it is back (a fresh server: the teacher signs in again). */
    protected void createAgainOnceBack(android.app.Activity screen) throws Exception {
        // Counting toasts before the tap lets the wait detect the toast raised by the failed
        // create.
        int toasts = ShadowToast.shownToastCount();
        click(screen, R.id.btn_create);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Sleeps past one second so the retry falls in a later second than the failed tap, since
        // the stamps are compared at second precision.
        Thread.sleep(1100);
        // Starts a fresh server on the same port. It holds no session, so the teacher signs in
        // again, and the dashboard intent that sign-in starts is taken and dropped.
        server = BackendServer.start(8089);
        shadowOf(login(true, "T1001")).getNextStartedActivity();
        // Nanoseconds are dropped to match the seconds-only created_at, so a stamp in the same
        // second still passes assertStampedAtRetry.
        retriedAt = LocalDateTime.now().withNano(0);
        click(screen, R.id.btn_create);
        waitFor(screen::isFinishing);
    }

    /** Stamped at the second tap, not with the time of the failed one. */
    protected void assertStampedAtRetry(Activity got) {
        // created_at must follow yyyy-MM-dd HH:mm:ss; otherwise parsing throws and the test fails.
        LocalDateTime at = LocalDateTime.parse(got.getCreated_at(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertFalse(got.getCreated_at(), at.isBefore(retriedAt));
    }

    /** Signs in as the parent and returns what the app's own client gets back from a parent call. */
    protected static <T extends BaseResponse> T asParent(String parentId, Consumer<Callback<T>> call) {
        // The parent signs in through the login screen first; the screen it starts is taken and
        // never opened.
        shadowOf(login(false, parentId)).getNextStartedActivity();
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override public void success(T t, Response response) { got.set(t); }
            // Rethrowing makes a failed call surface as an error instead of leaving waitFor
            // polling for a value that never comes.
            @Override public void failure(RetrofitError error) { throw error; }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** The parent's activity feed, as the app's client gets it for the parent. */
    protected static List<Activity> feed(String parentId) {
        return asParent(parentId, ApiClient::getParentStudentActivity).getData();
    }

    /** The shown text view holding the text, or null. */
    protected static TextView find(View v, String text) {
        // Searches depth first, and a match is a substring test. A shown TextView holding the text
        // anywhere in its label wins before its later siblings are checked.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    protected static boolean shows(View v, String text) {
        return find(v, text) != null;
    }
}
