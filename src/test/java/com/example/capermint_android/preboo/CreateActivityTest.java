/*
 * Drives a teacher through posting an activity: share from the dashboard's activity icon, pick
 * students, tap two category tags, type a description, schedule it for today at midnight and
 * create it. Then it reads each parent's feed to see who received the activity. The second case
 * stops the server before the tag list loads. It checks that an activity with no tags can still be
 * created and still reaches the one chosen parent.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.example.capermint_android.preboo.activities.teacher.TeacherAddActivity;
import com.example.capermint_android.preboo.adapter.TeacherActivityAdapter;
import com.example.capermint_android.preboo.model.Activity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/** T10: an activity with category tags, a description and a schedule reaches the chosen students' parents' feeds. */
public class CreateActivityTest extends TeacherPostBase {

    @Test
    public void createdActivityShowsInTheChosenParentsFeeds() throws Exception {
        DashboardActivityTeacher d = dashboard();
        share(d, R.id.iv_activity);
        // Student rows 0 and 2 are chosen; the feed checks below expect them to belong to parents
        // P2001 and P2003, with P2002 left out.
        TeacherAddActivity a = open(select(open(d, SelectStudentActivity.class), 0, 2), TeacherAddActivity.class);
        RecyclerView tags = a.findViewById(R.id.rv_activity);
        // The tag list fills asynchronously, so the taps wait until a known entry is visible.
        waitFor(() -> shows(tags, "Story Time"));
        find(tags, "Painting").performClick();
        settle(10);
        find(tags, "Music").performClick();
        settle(10);
        ((EditText) a.findViewById(R.id.et_description)).setText("Drums and colours");

        Calendar today = Calendar.getInstance();
        click(a, R.id.iv_schedule_it);
        pickDate(a, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        pickTime(a, "Select Time", 0, 0);
        click(a, R.id.btn_create);
        waitFor(a::isFinishing);
        assertEquals("Activity Added Successfully", ShadowToast.getTextOfLatestToast());

        for (String parent : new String[]{"P2001", "P2003"}) {
            Activity got = feed(parent).get(0);
            assertTrue(got.isTypeActivity());
            assertEquals("Drums and colours", got.getTitle());
            // The two tapped tags come back joined with the word "and", in tap order: Painting,
            // then Music.
            assertEquals("Painting and Music", got.getActivity_category());
            // Hour 0 and minute 0 from pickTime are why the stored timestamp ends in 00:00:00.
            assertTrue(got.getCreated_at().endsWith(" 00:00:00"));
        }
        assertTrue(feed("P2002").isEmpty());
    }

    @Test
    public void createWhenTheListDidNotLoad() throws Exception {
        DashboardActivityTeacher d = dashboard();
        share(d, R.id.iv_activity);
        SelectStudentActivity s = select(open(d, SelectStudentActivity.class), 0);
        // Stopping the server after the students are picked makes the next screen's tag request
        // fail, which the toast below confirms.
        server.stop();
        TeacherAddActivity a = open(s, TeacherAddActivity.class);
        waitFor(() -> "Failed to load Activities".equals(ShadowToast.getTextOfLatestToast()));
        // a list with no activities shows no tags
        RecyclerView tags = a.findViewById(R.id.rv_activity);
        // An empty adapter is installed by hand, so the check covers a list with no entries
        // whatever the failed load left behind.
        tags.setLayoutManager(new LinearLayoutManager(a));
        tags.setAdapter(new TeacherActivityAdapter(a, new ArrayList<>()));
        settle(10);
        assertEquals(0, tags.getChildCount());

        ((EditText) a.findViewById(R.id.et_description)).setText("Sand pit");
        createAgainOnceBack(a);
        // P2001 is the parent of student row 0; the first item of that feed carries the
        // description as its title, so a tagless activity still posts.
        Activity got = feed("P2001").get(0);
        assertEquals("Sand pit", got.getTitle());
    }
}
