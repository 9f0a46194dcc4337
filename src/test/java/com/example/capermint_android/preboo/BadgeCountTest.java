/*
 * Checks the bell and Messages-tab badges against the server's counts: two parent messages are
 * sent over HTTP, read one at a time on the teacher dashboard, and then a notification is read.
 * Dashboard, view lookup, serverCount and readFirstNotification come from NotificationsTest's
 * statics.
 */
package com.example.capermint_android.preboo;

import static com.example.capermint_android.preboo.NotificationsTest.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** S10: bell and Messages tab counts come from the server, hide at zero and go down as items are read. */
public class BadgeCountTest extends AppTestBase {

    @Test
    public void countsFollowTheServer() {
        String key = authKey("parent", "P2001");
        // Two messages from the parent make the teacher's message count 2 before the dashboard
        // opens.
        postAs("P2001", key, "/student/sendmessage", "message_id", "1");
        postAs("P2001", key, "/student/sendmessage", "message_id", "2");
        ActivityController<DashboardActivityTeacher> dash = dashboard(true, "T1001", DashboardActivityTeacher.class);
        waitFor(() -> view(dash.get(), R.id.tv_message_badge) != null);
        TextView bell = view(dash.get(), R.id.tv_notifcation_badge), tab = view(dash.get(), R.id.tv_message_badge);
        waitFor(() -> "2".equals(bell.getText().toString()) && "2".equals(tab.getText().toString()));
        RecyclerView messages = (RecyclerView) dash.get().findViewById(R.id.rv_message_teacher);
        waitFor(() -> messages.getChildCount() == 2);

        // Reads the message at index left, first index 1 and then index 0, and confirms the dialog
        // each time. After each read, the server count must drop to left.
        for (int left = 1; left >= 0; left--) {
            messages.getChildAt(left).performClick();
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            // The lambda needs an effectively final copy of the loop variable.
            int expected = left;
            waitFor(() -> serverCount("/teacher/messagecount", "T1001") == expected);
            // At zero the tab badge is hidden, but its text still reads "0".
            assertEquals(left == 0 ? View.GONE : View.VISIBLE, tab.getVisibility());
            assertEquals(String.valueOf(left), tab.getText().toString());
        }

        readFirstNotification(dash, "My child will be picked up early today.");
        assertEquals(1, serverCount("/teacher/notificationcount", "T1001"));
        assertEquals("1", bell.getText().toString());

        DashboardActivityParent parent = dashboard(false, "P2001", DashboardActivityParent.class).get();
        TextView parentBell = view(parent, R.id.tv_notifcation_badge);
        // it shows the teacher's count until the parent's comes back
        waitFor(() -> "2".equals(parentBell.getText().toString()));
        assertEquals(View.VISIBLE, parentBell.getVisibility());
        assertEquals(2, serverCount("/student/notificationcount", "P2001"));
    }
}
