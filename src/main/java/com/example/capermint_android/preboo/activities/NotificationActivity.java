/*
 * Shows the signed-in user's notifications and, when one is tapped, marks it read on the server
 * and hands it back to the calling screen. onCreate reads the is_teacher preference into
 * isTeacher. That flag picks the teacher or parent endpoint for loading, the response field
 * setupAdapter reads from, and the read endpoint used on a click. A successful non-empty load
 * stores its response, shows the list and builds the adapter; any other outcome shows the empty
 * text instead. A successful read lowers the shared unread count in PreBooApp and finishes with
 * the tapped item as the result.
 */
package com.example.capermint_android.preboo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.adapter.NotificationAdapter;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.NotificationResponse;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationActivity extends PreBooBaseActivity {
  private static final String          TAG               = NotificationActivity.class.getSimpleName();
  @Bind(R.id.rv_notification)
  RecyclerView                         rvNotification;
  @Bind(R.id.tv_empty_view)
  TextView                             tvEmptyView;
  private NotificationAdapter          adapter;
  private NotificationResponse         parentResponse;
  private NotificationResponse         teacherResponse;
  /**
   * Set once in onCreate before any load starts; every later choice between teacher and parent
   * follows it.
   */
  private boolean                      isTeacher         = false;

  /**
   * Show Empty View
   */
  private void showEmptyView() {
    tvEmptyView.setVisibility(View.VISIBLE);
    rvNotification.setVisibility(View.GONE);
  }

  /**
   * Show List
   */
  private void showList() {
    tvEmptyView.setVisibility(View.GONE);
    rvNotification.setVisibility(View.VISIBLE);
  }

  /**
   * Return Intent and finish
   */
  private void returnResult(NotificationData data) {
    Intent intent = new Intent();
    intent.putExtra("notification_data", data);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Mark Parent Notification as Read
   */

  private void markParentNotificationRead(final NotificationData data, int position) {
    Callback<BaseResponse> callback = new Callback<BaseResponse>() {

      @Override
      public void success(BaseResponse baseResponse, Response response) {
        hideProgress();
        // When the server reports no success, the progress is hidden but nothing is returned and
        // the screen stays open; a network failure likewise only logs.
        if (baseResponse.isSuccess()) {

          // The count drops only if the item was unread before this tap: with a count of 3,
          // tapping an unread item leaves 2, while tapping an item already read leaves 3.
          if (!data.isNotificationRead()) {
            PreBooApp.notificationCount -= 1;
          }
          data.setIsRead("Y");
          returnResult(data);
        }
      }

      @Override
      public void failure(RetrofitError error) {
        hideProgress();
        Log.e(TAG, "Error Getting Notification Read" + error);

      }
    };
    ApiClient.readNotification(data.getNotificationId(), callback);
    showProgress();

  }

  /**
   * Mark Teacher Notification as Read
   */
  private void markTeacherNotificationRead(final NotificationData data, int position) {
    Callback<BaseResponse> callback = new Callback<BaseResponse>() {

      @Override
      public void success(BaseResponse baseResponse, Response response) {
        hideProgress();
        if (baseResponse.isSuccess()) {
          // Flags in app-wide state that teacher notifications changed, on top of the count update
          // done for both roles.
          PreBooApp.teacherNotificationsUpdated = true;

          if (!data.isNotificationRead()) {
            PreBooApp.notificationCount -= 1;
          }
          data.setIsRead("Y");
          returnResult(data);
        }
      }

      @Override
      public void failure(RetrofitError error) {
        hideProgress();
        Log.e(TAG, "Error Getting Notification Read" + error);

      }
    };
    ApiClient.readTeacherNotification(data.getNotificationId(), callback);
    showProgress();

  }

  /**
   * Load Teacher Notifications
   */
  private void loadTeacherNotifications() {
    Callback<NotificationResponse> callback = new Callback<NotificationResponse>() {

      @Override
      public void success(NotificationResponse notificationResponse, Response response) {
        hideProgress();

        // A successful reply with an empty list is treated as empty, so the adapter is built only
        // when there is at least one item.
        if (notificationResponse.isSuccess() && notificationResponse.getData().size() > 0) {
          // Must be stored before setupAdapter, which reads teacherResponse whenever isTeacher is
          // true.
          teacherResponse = notificationResponse;
          showList();
          setupAdapter();
          Log.e(TAG, "Success" + notificationResponse);
        }
        else {
          showEmptyView();
        }
      }

      @Override
      public void failure(RetrofitError error) {
        hideProgress();
        Log.e(TAG, "Error Getting Notifications :" + error);
        showEmptyView();
      }
    };
    showProgress();
    ApiClient.getTeacherNotifications(callback);
  }

  /**
   * Load Parent Notifications
   */
  private void loadParentNotifications() {
    Callback<NotificationResponse> callback = new Callback<NotificationResponse>() {

      @Override
      public void success(NotificationResponse notificationResponse, Response response) {
        hideProgress();

        if (notificationResponse.isSuccess() && notificationResponse.getData().size() > 0) {
          // Stored before setupAdapter, which reads parentResponse when isTeacher is false.
          parentResponse = notificationResponse;
          showList();
          setupAdapter();
        }
        else {
          showEmptyView();
        }
      }

      @Override
      public void failure(RetrofitError error) {
        hideProgress();
        Log.e(TAG, "Error Getting Notifications :" + error);
        showEmptyView();
      }
    };
    ApiClient.getNotifications(callback);
    showProgress();
  }

  /**
   * Setup Adapter
   */

  private void setupAdapter() {
    // Puts the chosen response's items into a fresh list each time, so the adapter holds its own
    // list object.
    ArrayList<NotificationData> notifications = new ArrayList<NotificationData>();
    if (isTeacher) {
      notifications.addAll(teacherResponse.getData());
    }
    else {
      notifications.addAll(parentResponse.getData());
    }
    // The anonymous subclass keeps the adapter's own click handling through super, then marks the
    // tapped item read for the current role.
    adapter = new NotificationAdapter(activity, notifications, isTeacher) {
      @Override
      protected void onItemClicked(NotificationData data, int position) {
        super.onItemClicked(data, position);
        if (NotificationActivity.this.isTeacher) {
          markTeacherNotificationRead(data, position);
        }
        else {
          markParentNotificationRead(data, position);
        }

      }
    };
    rvNotification.setAdapter(adapter);
    rvNotification.setLayoutManager(new LinearLayoutManager(activity));

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);
    // Binding comes after setContentView, since the views must exist in the inflated layout to be
    // found.
    ButterKnife.bind(this);
    activity = this;
    actionBar = getSupportActionBar();
    setupActionBar(getString(R.string.title_notifications));
    isTeacher = PreferenceHelper.getBoolean(activity, "is_teacher");
    if (isTeacher) {
      loadTeacherNotifications();
    }
    else {
      loadParentNotifications();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home arrow acts as back; the event still goes on to the superclass afterwards.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }
}
