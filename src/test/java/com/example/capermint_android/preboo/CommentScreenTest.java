/*
 * Tests the teacher's comment screen in kudos, note and nap modes. Each test reaches it through
 * the dashboard share action and the student picker, then checks the toast, the form state and the
 * newest item in the chosen parent's feed fetched from the backend. The nap test also checks the
 * Students tab icon both times the nap is toggled.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.GeneralCommentActivity;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.example.capermint_android.preboo.model.Activity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** T11 kudos, T12 note, T13 nap: the comment screen stores them; they reach the parents' feeds. */
public class CommentScreenTest extends TeacherPostBase {

    private GeneralCommentActivity comment(DashboardActivityTeacher d, int action, int student) {
        share(d, action);
        // Opens the student picker, selects the student at the given index and follows to the
        // comment screen.
        return open(select(open(d, SelectStudentActivity.class), student), GeneralCommentActivity.class);
    }

    private static void send(GeneralCommentActivity c, String comment) {
        ((EditText) c.findViewById(R.id.et_comment)).setText(comment);
        click(c, R.id.btn_create);
        // A finishing activity marks a successful send.
        waitFor(c::isFinishing);
    }

    @Test
    public void kudosNeedsCommentAndReachesTheParent() throws Exception {
        GeneralCommentActivity c = comment(dashboard(), R.id.iv_kudos, 1);
        click(c, R.id.btn_create);
        assertEquals("Enter Comment", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_comment)).setText("Shared his toys");
        // The backend is down when the create is first attempted, so that attempt cannot reach it.
        // The toast and the feed are checked only after createAgainOnceBack.
        server.stop();
        createAgainOnceBack(c);
        assertEquals("Kudos Added SuccessFully", ShadowToast.getTextOfLatestToast());
        Activity got = feed("P2002").get(0);
        assertTrue(got.isKudosPost());
        assertEquals("Shared his toys", got.getTitle());
        assertStampedAtRetry(got);
    }

    @Test
    public void napScreenWithoutStudentsCloses() {
        // Launched with only open_type and no students, the screen finishes at once with a toast.
        GeneralCommentActivity c = launch(GeneralCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralCommentActivity.class).putExtra("open_type", "nap"));
        assertTrue(c.isFinishing());
        assertEquals("No students selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduledNoteReachesTheParent() throws Exception {
        GeneralCommentActivity c = comment(dashboard(), R.id.iv_notes, 0);
        click(c, R.id.btn_create);
        assertEquals("Enter Comment", ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        click(c, R.id.iv_schedule_it);
        pickDate(c, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Picking 00:00 on today's date is why created_at must end in " 00:00:00".
        pickTime(c, "Select Time", 0, 0);
        send(c, "Bring a raincoat");
        assertEquals("Note Added Successfully", ShadowToast.getTextOfLatestToast());
        Activity got = feed("P2001").get(0);
        assertTrue(got.isNotesPOst());
        assertEquals("Bring a raincoat", got.getTitle());
        assertTrue(got.getCreated_at().endsWith(" 00:00:00"));
    }

    @Test
    public void napStartAndEndShowOnStudentsTabAndInFeed() {
        DashboardActivityTeacher d = dashboard();
        GeneralCommentActivity c = comment(d, R.id.iv_nap, 2);
        // With no nap running, staff-only is preselected.
        assertTrue(c.findViewById(R.id.btn_staff_only).isSelected());
        send(c, "");
        assertEquals("Nap Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, napIcon(backToDashboard()));
        assertTrue(feed("P2003").get(0).isNapeStarted());

        // Signs in again as the same teacher and takes the dashboard intent it started off the
        // queue. The second visit reuses dashboard d.
        shadowOf(login(true, "T1001")).getNextStartedActivity();
        c = comment(d, R.id.iv_nap, 2);
        // While a nap is running, parent-only is preselected and staff-only is locked.
        assertTrue(c.findViewById(R.id.btn_parent_only).isSelected());
        assertFalse(c.findViewById(R.id.btn_staff_only).isClickable());
        send(c, "Slept well");
        assertEquals("Nap Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, napIcon(backToDashboard()));
        Activity got = feed("P2003").get(0);
        assertTrue(got.isNapPost());
        assertFalse(got.isNapeStarted());
        assertEquals("Slept well", got.getTitle());
    }

    /** Mia's nap icon on the Students tab. */
    private static int napIcon(DashboardActivityTeacher d) {
        // settle lets the list lay out after the return to the dashboard. Adapter position 2 is
        // the same student picked in the nap test.
        settle(10);
        RecyclerView list = d.findViewById(R.id.rv_student_teacher);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_is_in_nap).getVisibility();
    }
}
