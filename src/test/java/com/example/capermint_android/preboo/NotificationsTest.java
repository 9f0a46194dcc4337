/*
 * Covers the notification bell for both kinds of user. A post or message is sent through the
 * server as another user, the recipient's dashboard is built from the login intent, and the bell's
 * list is opened. Tapping the first item sends its result back to the dashboard by hand. The
 * dashboard must then hide the badge, switch to the right tab and colour the matching card, while
 * the server's unread count drops to zero. One case delivers that result before the tabs exist,
 * and another opens the bell for a user with nothing to read.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.NotificationActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.model.NotificationData;
import com.google.gson.JsonParser;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** S9: the bell lists the user's notifications; a tap marks one read and highlights its item. */
public class NotificationsTest extends AppTestBase {

    /** An unread count as the server reports it to the signed-in user. */
    static int serverCount(String path, String uid) {
        // Posts to path as uid with the app's stored auth key and reads the count field of the
        // reply's JSON object; a reply without that field makes getAsInt fail.
        return new JsonParser().parse(postAs(uid, PreBooApp.getAuthKey(), path)).getAsJsonObject().get("count").getAsInt();
    }

    static <T extends Activity> ActivityController<T> dashboard(boolean teacher, String uid, Class<T> type) {
        // The dashboard is built from the intent that login started, and setup takes it through
        // create, start, resume and visible.
        return Robolectric.buildActivity(type, shadowOf(login(teacher, uid)).getNextStartedActivity()).setup();
    }

    static TextView view(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** Taps the bell, then the first notification; hands the result back to the dashboard. */
    static void readFirstNotification(ActivityController<? extends Activity> dash, String expectedText) {
        ((View) view(dash.get(), R.id.tv_notifcation_badge).getParent()).performClick();
        // The dashboard is paused, as it would be while the notification screen covers it; the
        // resume below is the point where it acts on the result.
        dash.pause();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(dash.get()).getNextStartedActivity()).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_notification);
        waitFor(() -> rv.getChildCount() > 0);
        // Activity.findViewById returns the first match in the view tree, so this reads the first
        // row's sender line.
        assertEquals(expectedText, view(list, R.id.tv_post_by).getText().toString());
        rv.getChildAt(0).performClick();
        waitFor(list::isFinishing);
        // The list's request intent, result code and result data are handed to the dashboard
        // before it resumes, the order a real return keeps.
        shadowOf(dash.get()).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        dash.resume();
        waitFor(() -> true);
    }

    /** Reads the one notification from the bell; the badge hides and the tab's item at row is highlighted. */
    static void readAndHighlight(ActivityController<? extends Activity> dash, String text, String countPath, String uid,
                                 int tab, int listId, int row, int cardId) {
        TextView badge = view(dash.get(), R.id.tv_notifcation_badge);
        // the teacher's tabs come only after the student list
        waitFor(() -> dash.get().findViewById(listId) != null);
        RecyclerView rv = (RecyclerView) dash.get().findViewById(listId);
        // The badge must read 1 and the list must already hold the target row, so the highlight
        // has a card to land on.
        waitFor(() -> "1".equals(badge.getText().toString()) && rv.getChildCount() > row);
        readFirstNotification(dash, text);
        // Reading must clear the unread count on the server, not just the badge on screen.
        assertEquals(0, serverCount(countPath, uid));
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(tab, ((ViewPager) dash.get().findViewById(R.id.pager)).getCurrentItem());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; the earlier
        // wait on the child count guards against that.
        CardView card = (CardView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(cardId);
        assertEquals(dash.get().getColor(R.color.cardNotification), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void parentReadsTeacherPost() {
        postAs("T1001", authKey("teacher", "T1001"), "/teacher/createnote", "student_ids", "1",
                "StudentNote[comment]", "Bring boots", "StudentNote[is_schedule]", "N");
        // Row 1 is used because row 0 of the parent's list is the student header; tab 0 is the
        // activity feed.
        readAndHighlight(dashboard(false, "P2001", DashboardActivityParent.class), "New note about Emma Brown from Anna Meyer",
                "/student/notificationcount", "P2001", 0, R.id.recycler_view, 1, R.id.cv_card_main);
    }

    @Test
    public void teacherReadsParentMessage() {
        postAs("P2002", authKey("parent", "P2002"), "/student/sendmessage", "message_id", "3");
        // A parent's message lands in the teacher's tab at index 2, at row 0 of the message list.
        readAndHighlight(dashboard(true, "T1001", DashboardActivityTeacher.class), "Please call me back.",
                "/teacher/notificationcount", "T1001", 2, R.id.rv_message_teacher, 0, R.id.cv_card);
    }

    @Test
    public void teacherReadsNotificationBeforeTheTabsCome() {
        postAs("P2002", authKey("parent", "P2002"), "/student/sendmessage", "message_id", "3");
        // Only create runs here, so the tabs do not exist yet when the result is delivered.
        ActivityController<DashboardActivityTeacher> dash = Robolectric.buildActivity(DashboardActivityTeacher.class,
                shadowOf(login(true, "T1001")).getNextStartedActivity()).create();
        Intent bell = new Intent(dash.get(), NotificationActivity.class);
        dash.get().startActivityForResult(bell, DashboardActivityTeacher.notificationRequestCode);
        // An empty NotificationData is returned with RESULT_OK under the request code the
        // dashboard uses for the bell.
        shadowOf(dash.get()).receiveResult(bell, Activity.RESULT_OK, new Intent().putExtra("notification_data", new NotificationData()));
        dash.start().resume().visible();
        waitFor(() -> dash.get().findViewById(R.id.rv_message_teacher) != null);
        RecyclerView rv = (RecyclerView) dash.get().findViewById(R.id.rv_message_teacher);
        waitFor(() -> rv.getChildCount() > 0);
        // the highlight waits for the list: it comes when the dashboard is next resumed
        dash.pause().resume();
        settle(100);
        CardView card = (CardView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_card);
        assertEquals(dash.get().getColor(R.color.cardNotification), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void emptyListShowsEmptyView() {
        // P2003 is expected to have no notifications, so the list must show its empty view.
        DashboardActivityParent dash = dashboard(false, "P2003", DashboardActivityParent.class).get();
        ((View) view(dash, R.id.tv_notifcation_badge).getParent()).performClick();
        NotificationActivity list = follow(dash, NotificationActivity.class);
        waitFor(() -> view(list, R.id.tv_empty_view).getVisibility() == View.VISIBLE);
    }
}
