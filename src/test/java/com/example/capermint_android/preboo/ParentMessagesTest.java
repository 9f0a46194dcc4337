/*
 * Drives the parent-to-teacher message round trip through the real UI. The parent taps a listed
 * message and confirms it. The teacher then signs in within the same test and opens it from the
 * inbox. Finally the parent signs in again and sees a read entry in the feed. The shared dashboard
 * field is reassigned at each sign-in, so every tab lookup reads whichever dashboard was opened
 * last.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P3: the parent sends a listed message; the teacher reads it; the parent's feed shows the reading. */
public class ParentMessagesTest extends ParentTestBase {

    /**
     * Presses confirm on the most recent SweetAlert dialog and returns that dialog, so the caller
     * can read its content afterwards. It assumes such a dialog has been shown.
     */
    private static Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return dialog;
    }

    @Test
    public void sentMessageReachesTeacherAndItsReadingShowsInFeed() throws Exception {
        signInParent();
        RecyclerView messages = tab(2).findViewById(R.id.recycler_view);
        assertEquals("My child will be absent today.", text(row(messages, 0), R.id.tv_message));
        // Row 1 is the message sent; row 0 is only checked for its text.
        View early = row(messages, 1);
        assertEquals("My child will be picked up early today.", text(early, R.id.tv_message));
        early.performClick();
        confirm();
        // Waits for the send toast before switching user, so the message is stored before the
        // teacher's inbox loads.
        waitFor(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));

        // The dashboard field now holds the teacher's dashboard, so tab reads from it.
        dashboard = follow(login(true, "T1001"), DashboardActivityTeacher.class);
        RecyclerView inbox = tab(2).findViewById(R.id.rv_message_teacher);
        View received = row(inbox, 0);
        // Exactly one inbox item shows that only this parent's message arrived.
        assertEquals(1, inbox.getAdapter().getItemCount());
        assertEquals("Emma Brown", text(received, R.id.tv_student_name));
        received.performClick();
        Dialog dialog = confirm();
        // Only the start of the dialog text is compared, so anything after the message body is
        // ignored.
        assertTrue(text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text).startsWith("My child will be picked up early today."));

        // The read dialog must have closed before the parent signs in again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        signInParent();
        RecyclerView feed = tab(0).findViewById(R.id.recycler_view);
        // The reading is the feed's second entry, at position 1.
        assertEquals("Message Read", text(row(feed, 1), R.id.tv_type));
    }
}
