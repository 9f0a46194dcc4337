/*
 * Shows the parent's student timeline in a pull-to-refresh list whose adapter reads the activities
 * list in place. loadActivities refills that list and marks day boundaries, then hands off to
 * highlightNotification. highlightNotification uses state on the hosting DashboardActivityParent
 * to spotlight the card a notification pointed to. The fragment subscribes to EventBus while its
 * view exists: a profile picture event redraws the header, and an activity-type notification
 * reloads the list.
 */
package com.example.capermint_android.preboo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.ImageFullViewActivity;
import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.adapter.ParentActivityAdapter;
import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.model.event.NotificationUpdateData;
import com.example.capermint_android.preboo.model.event.ProfilePictureUpdate;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.ActivityListResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.TimeUtils;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Parent tab 0: the student's timeline (/student/activitytimeline) under a header with the
 * student's name and picture. Reloads on pull and on an activity push.
 */
public class ParentActivityFragment extends LoadingFragment {
    public static final String TAG = ParentActivityFragment.class.getSimpleName();
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tvEmpty;
    /**
     * Shared with the adapter by reference. It is only cleared and refilled, never reassigned, so
     * the adapter always sees the current data.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    private ParentActivityAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_activity, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // Registered when the view is built and unregistered in onDestroyView, so the subscriber
        // methods only run while the adapter and list views exist.
        EventBus.getDefault().register(this);

        // Anonymous subclass supplying the two click hooks: "view more" shows the full title in a
        // dialog, and an image tap opens the full-screen viewer with a fade.
        adapter = new ParentActivityAdapter(getActivity(), activities) {
            @Override
            protected void onViewMoreClicked(Activity activity, String typeLabel) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(typeLabel)
                        .setContentText(activity.getTitle())
                        .setConfirmText("Ok")
                        .show();
            }

            @Override
            protected void onImageClicked(String imageUrl) {
                Intent intent = new Intent(getActivity(), ImageFullViewActivity.class);
                intent.putExtra(EXTRA_PARAM_IMAGE_URL, imageUrl);
                startActivity(intent);
                applyFadeTransition();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadActivities();
            }
        });
        loadActivities();
        return view;
    }

    /**
     * Replaces the list with the server's timeline. The first card of each day carries the day
     * label ("Today", "Yesterday", "MMMM dd") that the adapter shows above it.
     */
    private void loadActivities() {
        // Posted to the view's queue so the spinner is switched on after the pending layout pass,
        // which lets it appear on the very first load too.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        ApiClient.getParentStudentActivity(new Callback<ActivityListResponse>() {
            @Override
            public void success(ActivityListResponse resp, Response response) {
                swipeRefreshLayout.setRefreshing(false);
                if (resp.isSuccess()) {
                    activities.clear();
                    activities.addAll(resp.getData());
                    // Example: three activities dated Mon, Mon, Tue get labels Mon, null, Tue.
                    // Only the first card of each day keeps its label, because each day is
                    // compared with the previous card's day.
                    String previousDay = null;
                    for (Activity activity : activities) {
                        String day = TimeUtils.dayLabelFromString(activity.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
                        activity.setActivityTime(StringUtils.equalsIgnoreCaseNullSafe(day, previousDay) ? null : day);
                        previousDay = day;
                    }
                    // The list is mutated in place, so a full dataset change is reported.
                    adapter.notifyDataSetChanged();
                    // Runs after the data is in, because the card to highlight can only be found
                    // once the list is filled.
                    highlightNotification();
                }
                // Evaluated even on an unsuccessful reply, so an unsuccessful first load shows the
                // empty text.
                tvEmpty.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "Error Getting Activities :" + error);
            }
        });
    }

    /**
     * After a notification was read on NotificationActivity, paints its card once and scrolls to
     * it (position + 1 for the header).
     */
    private void highlightNotification() {
        // Assumes the fragment is hosted by DashboardActivityParent, since the notification data
        // and request code live there.
        DashboardActivityParent dashboard = (DashboardActivityParent) getActivity();
        NotificationData data = dashboard.getNotificationData();
        // Only acts when the dashboard's last result came from the notification screen and carried
        // data.
        if (dashboard.getLastRequestCode() == DashboardActivityParent.notificationRequestCode && data != null) {
            for (int i = 0; i < activities.size(); i++) {
                if (StringUtils.equalsIgnoreCaseNullSafe(activities.get(i).getExternal_id(), data.getExternal_id())) {
                    // Cleared before highlighting, so later reloads and resumes don't highlight
                    // the same card again.
                    dashboard.setLastRequestCode(0);
                    adapter.markShownFromNotification(i);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also tried on resume. If the list is still empty the loop finds nothing, and the call
        // after the load does the work.
        highlightNotification();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfilePictureUpdate(ProfilePictureUpdate event) {
        // Position 0 is the header holding the student picture, so only that row is redrawn.
        adapter.notifyHeaderChanged(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationUpdateData(NotificationUpdateData data) {
        // Only pushes whose type matches PreBooApp.activityTable trigger a reload; other
        // notification types are ignored here.
        if (data != null && StringUtils.equalsIgnoreCaseNullSafe(data.getType(), PreBooApp.activityTable)) {
            loadActivities();
        }
    }
}
