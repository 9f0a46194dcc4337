/*
 * Parents send messages through postAs with their own keys, and the teacher's Messages tab is
 * checked to reflect them. The first message must show both as the tab badge and as the list
 * count; the second arrives only after a pull. Opening row 0 shows its text in a dialog, and
 * confirming it marks the message read, which the server's count, the row label and the badge then
 * reflect.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.fragments.TeacherMessageFragment;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** T5: the Messages tab lists what parents sent, pull to refresh fetches new ones, tapping one reads it on the server and lowers the tab badge. */
public class TeacherMessagesTest extends TeacherTabsBase {

    /** The parent's app: sign in, then send one of the school's messages. */
    private static void parentSends(String parentId, String messageId) {
        // Each parent signs its call with its own key from authKey, not with the teacher's stored
        // credentials, so sending leaves the teacher's session untouched.
        postAs(parentId, authKey("parent", parentId), "/student/sendmessage", "message_id", messageId);
    }

    @Test
    public void parentsMessagesAreListedAndRead() {
        GeneralLoginActivity login = login(true, "T1001");
        parentSends("P2001", "1");
        dashboard(login);
        View page = tab(2, TeacherMessageFragment.class);
        TextView badge = dash.findViewById(R.id.tv_message_badge);
        // the unread count and the list each come from the server
        waitFor(() -> "1".equals(badge.getText().toString()) && "1 Messages".equals(text(page, R.id.tv_message_count)));

        parentSends("P2002", "3");
        pull(page.findViewById(R.id.sw_messages));
        waitFor(() -> "2 Messages".equals(text(page, R.id.tv_message_count)));
        settle(500);
        // Row 0 must be the second parent's message, listed above the first one.
        View row = row(page, R.id.rv_message_teacher, 0);
        assertEquals("Liam Smith", text(row, R.id.tv_student_name));
        assertEquals("Unread", text(row, R.id.tv_is_message_read));

        row.performClick();
        settle(500);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text).startsWith("Please call me back."));
        confirm();
        // Polls the server until its count reads 1, which shows the read has reached it before the
        // row and badge are checked.
        waitFor(() -> asTeacher("/teacher/messagecount").contains("\"count\":1"));
        assertEquals("Read", text(row(page, R.id.rv_message_teacher, 0), R.id.tv_is_message_read));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
