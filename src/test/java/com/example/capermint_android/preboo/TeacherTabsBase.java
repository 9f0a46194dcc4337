/*
 * Base for tests of the teacher dashboard's tabs. dash holds the dashboard reached from a
 * signed-in login screen. The helpers select a pager tab, find a fragment's view by type, pick a
 * list row and confirm the latest dialog. Server state is set up and read back over HTTP with the
 * credentials the app stored at sign-in, so a teacher must have signed in before those helpers
 * run.
 */
package com.example.capermint_android.preboo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.capermint_android.preboo.activities.GeneralLoginActivity;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;
import com.google.gson.Gson;
import com.redwalltechnologies.MyPreBOO.R;

import org.robolectric.shadows.ShadowDialog;

/** The teacher's dashboard tabs: signed in as T1001 through the login screen; other people's parts over HTTP. */
public abstract class TeacherTabsBase extends AppTestBase {
    /**
     * Set by dashboard. Every tab helper reads it, so dashboard must run first.
     */
    protected DashboardActivityTeacher dash;

    /** Follows the signed-in login screen to the dashboard and waits for its tabs. */
    protected void dashboard(GeneralLoginActivity signedIn) {
        dash = follow(signedIn, DashboardActivityTeacher.class);
        waitFor(() -> ((ViewPager) dash.findViewById(R.id.pager)).getAdapter() != null);
        settle(500);
    }

    /** Selects the tab and returns its fragment's view. */
    protected View tab(int index, Class<? extends Fragment> type) {
        ((ViewPager) dash.findViewById(R.id.pager)).setCurrentItem(index);
        // The settle lets the pager attach the selected fragment before its view is looked up.
        settle(500);
        return page(type);
    }

    protected View page(Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type; an AssertionError names
        // the type when none is attached.
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static View row(View page, int listId, int position) {
        // Throws NullPointerException when that position is not bound, for example when it is
        // scrolled out of view.
        return ((RecyclerView) page.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the confirm button of the dialog on screen. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(500);
    }

    /** A teacher call with the signed-in teacher's stored credentials. */
    protected static String asTeacher(String path, String... fields) {
        // Uses the id and key stored in PreBooApp, so it works only after a teacher has signed in.
        return postAs(PreBooApp.getUniqueId(), PreBooApp.getAuthKey(), path, fields);
    }

    /** The student as the server holds it now. */
    protected static Student onServer(int id) {
        // Fetches the whole student list on every call and returns the entry whose id matches.
        for (Student s : new Gson().fromJson(asTeacher("/teacher/student"), StudentResponse.class).getData())
            if (s.getStudentId() == id) return s;
        throw new AssertionError("no student " + id);
    }
}
