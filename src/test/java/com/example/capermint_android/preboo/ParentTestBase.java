/*
 * Adds parent-side helpers to AppTestBase: signing in the seeded parent, switching dashboard tabs,
 * reaching RecyclerView rows, and posting to the server as the seeded teacher. The tab helper
 * works on the dashboard field. A test must therefore call signInParent, or assign dashboard
 * itself, before using tab.
 */
package com.example.capermint_android.preboo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.redwalltechnologies.MyPreBOO.R;

/** Parent jobs: the parent signs in as P2001 (Emma Brown); the teacher T1001 posts over HTTP. */
abstract class ParentTestBase extends AppTestBase {
    /**
     * The last dashboard opened; subclasses may put a teacher dashboard here, and tab always reads
     * from it.
     */
    protected Activity dashboard;
    /**
     * The teacher's auth key, fetched on first use and then reused by this test instance.
     */
    private String teacherKey;

    protected void signInParent() {
        dashboard = follow(login(false, "P2001"), DashboardActivityParent.class);
    }

    /** Selects a tab of the dashboard and returns its fragment's view. */
    protected View tab(int position) {
        ViewPager pager = dashboard.findViewById(R.id.pager);
        // Selecting a page or asking for its fragment needs the adapter, which is waited for
        // first.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        // Runs queued main-thread work so the selected page is set up before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Scrolls to the row and returns its view once laid out. */
    protected static View row(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition only finds rows that are laid
        // out.
        list.scrollToPosition(position);
        waitAWhile(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String teacherKey() {
        // Fetched lazily, so only a test that posts as the teacher asks the server for the key.
        if (teacherKey == null) teacherKey = authKey("teacher", "T1001");
        return teacherKey;
    }

    /** A form post as the teacher; fields are name, value pairs. */
    protected void teacherPost(String path, String... fields) {
        postAs("T1001", teacherKey(), path, fields);
    }
}
