/*
 * Covers push notifications. The app starts a registration service on launch, which stores a
 * device token, and signing in sends that token to the test server. deliver plays the host: it
 * runs the message handler service with a message, then reads back the posted notification and its
 * tap intent. Each test signs in, waits for the bell's first count, and puts a new item on the
 * server through the API. It then delivers the matching push and expects the bell to read 1, the
 * list to show the item, and the tap to reopen the app on the right tab.
 */
package com.example.capermint_android.preboo;

import static com.example.capermint_android.preboo.NotificationsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.SplashActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.gcm.GCMMessageHandler;
import com.example.capermint_android.preboo.gcm.RegistrationIntentService;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** S11: registration stores a token that login sends; a delivered push raises the bell, reloads and opens its tab. */
public class PushTest extends AppTestBase {

    /** Plays the host's part: hands a message to the GCM listener service. Returns the notification's tap intent. */
    static Intent deliver(String type, String message) {
        // Builds the handler with the extras it reads (sender, message text and type), then runs
        // one start command.
        Robolectric.buildService(GCMMessageHandler.class, new Intent().putExtra("from", "sender")
                .putExtra("message", message).putExtra("type", type)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first notification posted; its text must be the delivered message.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(message, shadowOf(n).getContentText().toString());
        // Tapping opens the splash screen with the type attached, which the relaunch uses to pick
        // a tab.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(type, tap.getStringExtra("type"));
        return tap;
    }

    static void waitForBell(Activity dash) {
        // The bell must be visible and read exactly 1, one push after a count of 0.
        waitFor(() -> view(dash, R.id.tv_notifcation_badge).getVisibility() == View.VISIBLE
                && "1".equals(view(dash, R.id.tv_notifcation_badge).getText().toString()));
    }

    /** Signs in and waits for the bell's count from the server (-1 until then), so that it can't land after the push. */
    static <T extends Activity> T signedIn(boolean teacher, String uid, Class<T> type) {
        // -1 marks that the server's count has not come in yet, so seeing "0" below proves the
        // first load landed.
        PreBooApp.notificationCount = -1;
        T dash = dashboard(teacher, uid, type).get();
        waitFor(() -> view(dash, R.id.tv_notifcation_badge) != null && "0".equals(view(dash, R.id.tv_notifcation_badge).getText().toString()));
        return dash;
    }

    @Test
    public void parentGetsEventPush() {
        Application app = RuntimeEnvironment.getApplication();
        // The app started the registration service on launch; the test runs it by hand.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        String token = PreferenceHelper.getString(app, "gcm_token");
        assertNotNull(token);

        DashboardActivityParent dash = signedIn(false, "P2001", DashboardActivityParent.class);
        // Login must have sent the stored token for this parent.
        assertEquals(token, server.deviceTokens.get("P2001"));
        // the calendar's first load is in once it marks the seeded event
        CompactCalendarView calendar = dash.findViewById(R.id.compactcalendar_view);
        // Waits until the calendar marks the seeded event's day.
        waitFor(() -> !calendar.getEvents(new GregorianCalendar(2017, Calendar.APRIL, 12).getTime()).isEmpty());
        // The teacher adds today's event through the API, with the date as dd-MM-yyyy and unpadded
        // hour:minute times, so the reload caused by the push finds it.
        postAs("T1001", authKey("teacher", "T1001"), "/teacher/addevent", "CalenderEvent[event_title]", "Sports day",
                "CalenderEvent[event_date]", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "CalenderEvent[start_time]", "9:0",
                "CalenderEvent[end_time]", "10:0", "CalenderEvent[room_id]", "1", "CalenderEvent[ecategory_id]", "4");

        // The type is the event table's, matching the item just added.
        Intent tap = deliver(PreBooApp.eventTable, "New event: Sports day");
        waitForBell(dash);
        RecyclerView events = (RecyclerView) dash.findViewById(R.id.rv_calender_event);
        // One row with the new title shows the event list reloaded after the push.
        waitFor(() -> events.getChildCount() == 1);
        assertEquals("Sports day", ((TextView) events.getChildAt(0).findViewById(R.id.tv_event_name)).getText().toString());

        // Relaunching from the tap intent must land the parent dashboard on page 1.
        ViewPager pager = (ViewPager) follow(launch(SplashActivity.class, tap), DashboardActivityParent.class).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void teacherGetsMessagePush() {
        // Sets the bell count to -1 and waits for "0", so the server's first count lands before
        // the push.
        DashboardActivityTeacher dash = signedIn(true, "T1001", DashboardActivityTeacher.class);
        // the tabs come once the student list is in, the message list's adapter once its first load is
        waitFor(() -> dash.findViewById(R.id.rv_message_teacher) != null
                && ((RecyclerView) dash.findViewById(R.id.rv_message_teacher)).getAdapter() != null);
        // The message list is grabbed once its adapter exists, so the row count below can be
        // watched.
        RecyclerView messages = (RecyclerView) dash.findViewById(R.id.rv_message_teacher);
        // Another parent sends message 3 through the API, giving the teacher one new inbox item.
        postAs("P2002", authKey("parent", "P2002"), "/student/sendmessage", "message_id", "3");

        Intent tap = deliver(PreBooApp.messageTable, "New message from a parent");
        waitForBell(dash);
        // One row shows the inbox reloaded from the server after the push.
        waitFor(() -> messages.getChildCount() == 1);

        ViewPager pager = (ViewPager) follow(launch(SplashActivity.class, tap), DashboardActivityTeacher.class).findViewById(R.id.pager);
        // Awaited rather than asserted at once, since the teacher's tabs appear only once the
        // student list is in.
        waitFor(() -> pager.getCurrentItem() == 2);
    }
}
