/*
 * Lists the preset messages a parent may send and sends the chosen one after confirmation.
 * loadMessages refills the messages list in place on creation and on pull-to-refresh. An inline
 * adapter reads that list directly. A row tap goes through confirmSend, which calls sendMessage
 * only when the user confirms, and sendMessage reports the outcome with a toast.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.model.Message;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.MessageResponse;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Parent tab 2: the messages a parent can send (/student/message). Tapping one asks for
 * confirmation and sends its message_id to the teacher (/student/sendmessage).
 */
public class ParentMessagesFragment extends LoadingFragment {
    public static final String TAG = ParentMessagesFragment.class.getSimpleName();
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tvEmpty;
    /**
     * Read directly by the inline adapter. Refills mutate it in place, so the adapter's count and
     * rows follow it.
     */
    private ArrayList<Message> messages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_messages, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inline adapter with no state of its own: each row shows one message name and opens the
        // confirmation for that message.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // hold the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_parent_message, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Message message = messages.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_message)).setText(message.getMessage_name());
                // Reattached on every bind so a recycled row sends the message now at its
                // position, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSend(message);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
        loadMessages();
        return view;
    }

    private void loadMessages() {
        // Posted so the spinner shows even when called before the first layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // The wrapper's parameters land in auth_key and student_id.
        ApiClient.getMessages(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), new Callback<MessageResponse>() {
            @Override
            public void success(MessageResponse resp, Response response) {
                swipeRefreshLayout.setRefreshing(false);
                if (resp.isSuccess()) {
                    messages.clear();
                    messages.addAll(resp.getData());
                    // The adapter is anonymous and held only by the RecyclerView, so it is fetched
                    // from there to notify.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Also evaluated on an unsuccessful reply, showing the empty text when no messages
                // are held.
                tvEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "Error Getting Messages :" + error);
            }
        });
    }

    /**
     * Nothing is sent unless the confirm button is pressed. Cancel just closes the dialog.
     */
    private void confirmSend(final Message message) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Send message")
                .setContentText(message.getMessage_name())
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is closed before the request starts, so the progress dialog
                        // from sendMessage isn't stacked on top of it.
                        sweetAlertDialog.dismiss();
                        sendMessage(message);
                    }
                })
                .show();
    }

    private void sendMessage(Message message) {
        // Progress dialog is shown for the request and removed with hideDialogs in both callbacks.
        showProgressDialog();
        // The wrapper's parameters land in auth_key, unique_id and message_id.
        ApiClient.sendMessage(PreBooApp.getAuthKey(), PreBooApp.getUniqueId(), message.getMessage_id(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse resp, Response response) {
                hideDialogs();
                // The toast reflects the server's success flag. A transport failure shows no toast
                // and is only logged.
                ToastUtils.showToast(getActivity(), resp.isSuccess() ? "Message sent" : "Message not sent");
            }

            @Override
            public void failure(RetrofitError error) {
                hideDialogs();
                Log.e(TAG, "Error Sending Message :" + error);
            }
        });
    }
}
