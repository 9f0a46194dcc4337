/*
 * Loads the teacher's messages from the server at view creation, on pull-to-refresh and on a
 * message-type notification event. It keeps the last good reply in messageResponse and builds a
 * fresh adapter from it after each successful load. Tapping a message opens a dialog, and
 * confirming an unread message marks it read on the server and in the adapter, lowers the shared
 * unread count and redraws the dashboard badges. onResume reads the dashboard's last request code
 * and notification data to scroll to and highlight the notified message once a list exists.
 * Several steps cast the host activity to DashboardActivityTeacher, so it must be the host.
 */
package com.example.capermint_android.preboo.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.adapter.TeacherMessageAdapter;
import com.example.capermint_android.preboo.model.Message;
import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.model.event.NotificationUpdateData;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.MessageResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.redwalltechnologies.MyPreBOO.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeacherMessageFragment extends LoadingFragment {

    public static final String TAG =
            TeacherMessageFragment.class.getSimpleName();
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.rv_message_teacher)
    RecyclerView rvMessageTeacher;
    @Bind(R.id.sw_messages)
    SwipeRefreshLayout swMessages;
    /**
     * Null until a load succeeds. onResume and the dialog's Ok handler check it to tell whether a
     * list exists.
     */
    private TeacherMessageAdapter adapter;
    /**
     * Holds the last successful reply. It stays null until the first success, and a failed reload
     * keeps the earlier one.
     */
    private MessageResponse messageResponse;

    /**
     * messageResponse must already be set, so this runs only from the success path. Each call
     * replaces the adapter and the layout manager.
     */
    private void refreshList() {
        adapter = new TeacherMessageAdapter(getActivity(),
                messageResponse.getData()) {
            @Override
            protected void onMessageClick(Message message, int position) {
                super.onMessageClick(message, position);
                // A tap on a row leads to the dialog rather than acting directly.
                confirmDelete(message, position);
            }
        };

        rvMessageTeacher.setAdapter(adapter);
        rvMessageTeacher.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvMessageCount.setText(adapter.getItemCount() + " Messages");
    }

    private void showEmptyState() {

        // Only the list is hidden; the count line stays visible to show the empty text.
        rvMessageTeacher.setVisibility(View.GONE);


        tvMessageCount.setText(getString(R.string.no_messaged_found));
    }

    private void showList() {
        rvMessageTeacher.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_teacher_messages, container, false);
        ButterKnife.bind(this, v);
        // Registered here and matched by the unregister in onDestroyView().
        EventBus.getDefault().register(this);
        // The first load starts before the refresh listener is attached. The callbacks check for
        // unbound views in case the reply comes after the view is gone.
        loadMessages(true);
        swMessages.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(false);
            }
        });

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); //stop listening
        // After this, loadMessages callbacks that arrive late see rvMessageTeacher as null and
        // return early.
        ButterKnife.unbind(this);
    }


    /**
     * Both outcomes only hide the progress dialog. The local read state and badge count are
     * changed by the caller whatever the reply.
     */
    private void markMessageRead(Message message) {
        Callback callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse resp, Response response) {
                hideDialogs();


            }

            @Override
            public void failure(RetrofitError retrofitError) {

                hideDialogs();
            }
        }
                ;
        ApiClient.markMessageRead(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), message.getMessage_id(), callback);
        // The dialog is shown after the request is queued, and the callback hides it.
        showProgressDialog();

    }

    /**
     * Shows the sender, the message name and a fixed text in a dialog with a single Ok button.
     * Pressing Ok on an unread message marks it read; on a read message it only closes the dialog.
     */
    private void confirmDelete(final Message message, final int position) {


        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Message from " + message.getStudent_name())
                .setContentText(message.getMessage_name() + " " +
                        "\n" + " \n" + getString(R.string.text_message_removed))
                .setConfirmText("Ok")
                .showCancelButton(false)

                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        if (!message.isMessageRead()) {
                            markMessageRead(message);
                            // The count and badges change only when a list exists. For example, a
                            // messageCount of 3 becomes 2 and the dashboard redraws its badges.
                            if (adapter != null) {
                                adapter.markAsRead(message, position);
                                PreBooApp.messageCount = PreBooApp.messageCount - 1;
                                ((DashboardActivityTeacher) getActivity()).updateBadgeCounts();
                            }
                        }
                    }
                })

                .show();


    }

    /**
     * Both callbacks hide dialogs and switch off the refresh spinner, so the spinner started at
     * the end of this method stops on either outcome.
     */
    private void loadMessages(boolean isProgress) {
        Callback callback = new Callback<MessageResponse>() {
            @Override
            public void success(MessageResponse resp, Response response) {
                hideDialogs();
                // The views are unbound when the screen went away before the reply.
                if (rvMessageTeacher == null) {
                    return;
                }
                // A reply is used only when it is non-null, flagged as success and carries data.
                // An empty data list still takes this branch and shows "0 Messages".
                if (resp != null && resp.isSuccess() && resp.getData() != null) {
                    messageResponse = resp;
                    showList();
                    refreshList();

                } else {
                    // The earlier messageResponse and adapter are kept, but the list is hidden and
                    // the count shows the empty text.
                    showEmptyState();
                }
                if (swMessages.isRefreshing()) {
                    swMessages.setRefreshing(false);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideDialogs();
                if (rvMessageTeacher == null) {
                    return;
                }
                showEmptyState();
                if (swMessages.isRefreshing()) {
                    swMessages.setRefreshing(false);
                }


                Log.e(TAG, "Error Getting Messages :" + retrofitError);

            }
        }
                ;

        ApiClient.getMessageList(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), callback);


        // The spinner is switched on through post, which runs it later on the view's UI thread.
        // Either callback switches it off again.
        swMessages.post(new Runnable() {
                            @Override
                            public void run() {
                                swMessages.setRefreshing(true);
                            }
                        }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // when opened from a notification, scroll to and highlight the matching message
        int lastRequestCode = ((DashboardActivityTeacher) getActivity()).getLastRequestCode();
        // Reset to 0 so the highlight happens once per notification, not on every later onResume().
        // Before the first list has loaded it is kept for a later onResume().
        if (lastRequestCode == DashboardActivityTeacher.notificationRequestCode && adapter != null) {
            ((DashboardActivityTeacher) getActivity()).setLastRequestCode(0);
            // Each message id is compared with the notification's external id, ignoring case. With
            // no match, position stays 0, so the first message is scrolled to and highlighted.
            NotificationData data = ((DashboardActivityTeacher) getActivity()).getNotificationData();
            if (data != null) {
                int position = 0;
                for (int i = 0; i < messageResponse.getData().size(); i++) {
                    Log.e(TAG, "======Data ======" + data);
                    Message message = messageResponse.getData().get(i);
                    Log.e(TAG, "=======Activity======" + message);
                    if (StringUtils.equalsIgnoreCaseNullSafe(message.getMessage_id(), data.getExternal_id())) {
                        position = i;
                        Log.e(TAG, "Inside if called Position = " + position);
                        break;
                    }
                }

                rvMessageTeacher.scrollToPosition(position);
                adapter.showNotification(position);
                // Redraws all rows so that the highlight set just before becomes visible.
                adapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Reloads only for notifications whose type equals PreBooApp.messageTable, ignoring case. Blank
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationUpdateData(NotificationUpdateData data) {
        if (data != null && StringUtils.hasValue(data.getType())) {
            if (StringUtils.equalsIgnoreCaseNullSafe(data.getType(), PreBooApp.messageTable)) {
                // This uses the same path as pull-to-refresh, so the spinner shows while the list
                // reloads.
                loadMessages(false);
            }
        }
    }
}
