/*
 * Checks the teacher's share menu opened by the floating button. Its five actions must be fully
 * shown with their titles, and both the cancel icon and Back must close it without leaving the
 * dashboard. Each non-photo action must close the menu and start the student picker with its open
 * type. Photos instead closes the menu and shows the camera and gallery choices. The 800 ms
 * settles let the menu's animations end before views are checked.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.redwalltechnologies.MyPreBOO.R;

import org.junit.Test;

/** T8: the Students tab FAB opens the share menu over the dashboard; its five titled actions, cancel and back. */
public class ShareMenuTest extends TeacherPostBase {

    @Test
    public void fabOpensFiveActionsAndCancelOrBackClosesIt() {
        DashboardActivityTeacher d = dashboard();
        click(d, R.id.fab);
        settle(800);
        String[] titles = {"Photos", "Activity", "Notes", "Nap", "Kudos"};
        int[] items = {R.id.iv_photos, R.id.iv_activity, R.id.iv_notes, R.id.iv_nap, R.id.iv_kudos};
        for (int i = 0; i < items.length; i++) {
            assertEquals(View.VISIBLE, d.findViewById(items[i]).getVisibility());
            // An alpha of 1 means the fade-in has finished.
            assertEquals(1f, d.findViewById(items[i]).getAlpha(), 0.01f);
            assertTrue(titles[i], shows(d.findViewById(items[i]), titles[i]));
        }
        click(d, R.id.img_cancel);
        // After closing, the menu's cancel view is no longer found in the dashboard.
        assertNull(d.findViewById(R.id.img_cancel));

        click(d, R.id.fab);
        settle(800);
        // Back closes the menu instead of finishing the dashboard.
        d.onBackPressed();
        assertNull(d.findViewById(R.id.img_cancel));
        assertFalse(d.isFinishing());

        // Photos is left out, since it opens the camera and gallery choices rather than the
        // picker.
        String[] types = {"activity", "notes", "nap", "kudos"};
        int[] ids = {R.id.iv_activity, R.id.iv_notes, R.id.iv_nap, R.id.iv_kudos};
        for (int i = 0; i < ids.length; i++) {
            share(d, ids[i]);
            assertNull(d.findViewById(R.id.img_cancel));
            Intent next = shadowOf(d).getNextStartedActivity();
            assertEquals(SelectStudentActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("open_type"));
        }
        share(d, R.id.iv_photos);
        assertNull(d.findViewById(R.id.img_cancel));
        settle(800);
        // The camera and gallery choices must show their titles once they have animated in.
        assertTrue(shows(d.findViewById(R.id.iv_camera), "Camera") && shows(d.findViewById(R.id.iv_gallery), "Gallery"));
    }
}
