/*
 * Feeds a RecyclerView with notification cards. Each row is inflated from one layout and wrapped
 * in a NotificationViewHolder. On each bind, the holder's bind method fills the views from a
 * NotificationData. Read status sets the card colour and the unread marker. In teacher view a row
 * shows the student's photo and name. Otherwise the row shows an icon and label picked from the
 * notification's type. Clicking a row passes its current notification and position to
 * onItemClicked.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.squareup.picasso.Picasso;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private Context                             context;
    /**
     * The constructor replaces this empty list with the caller's own list object. Later changes
     * the caller makes to it are therefore what getItemCount and onBindViewHolder read.
     */
    private ArrayList<NotificationData>         items = new ArrayList<>();
    private boolean                             isTeacherView;
    /**
     * A single transformation instance is shared by every row's Picasso request.
     */
    private BorderTransformation                imageTransform;

    public NotificationAdapter(Context context, ArrayList<NotificationData> items, boolean isTeacherView) {
        this.context            = context;
        this.items              = items;
        this.isTeacherView      = isTeacherView;
        this.imageTransform     = new BorderTransformation();
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    //MARK : Create View Holder && Bind ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only NotificationViewHolder, whatever
        // the viewType.
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        viewHolder.bind(items.get(position) , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_parent, parent, false);
        return new NotificationViewHolder(view);
    }


    //MARK: handle click on a notification item
    protected void onItemClicked(NotificationData notificationData, int position) {

    }


    /**
     * The holder is a non-static inner class so that bind can read the adapter's context,
     * isTeacherView and imageTransform.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_image_type)
        ImageView ivImageType;

        @Bind(R.id.tv_type)
        TextView tvType;

        @Bind(R.id.tv_post_by)
        TextView tvPostBy;

        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.ll_name)
        LinearLayout llName;

        @Bind(R.id.cv_card_main)
        CardView cvCardMain;

        @Bind(R.id.iv_read_status)
        ImageView ivReadStatus;

        /**
         * Refreshed on every bind, so the click listener, set once in the constructor, always
         * reports the row's current data. If a click arrives before the first bind, notification
         * is still null.
         */
        int position;
        NotificationData notification;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // This fills the @Bind fields through the generated binder, so the click listener and
            // bind can use them.
            ButterKnife.bind(this , itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(notification, position);
                }
            });
        }

        public void bind(NotificationData notification, int position) {
            this.notification = notification;
            this.position = position;
            tvTime.setText(notification.getCreatedAt());

            // here the notifcation read Status will be checked
            if (notification.isNotificationRead()) {
                // Read cards are white and unread cards use message_read_color. INVISIBLE hides
                // the marker on read rows but keeps its space, so the layout does not shift
                // between rows.
                cvCardMain.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                cvCardMain.setCardBackgroundColor(ContextCompat.getColor(context, R.color.message_read_color));
            }
            ivReadStatus.setVisibility(notification.isNotificationRead() ? View.INVISIBLE : View.VISIBLE);

            if (isTeacherView) {
                // A missing or empty image URL loads the placeholder drawable through the same
                // transform. That way every row gets the same border treatment.
                if (StringUtils.hasValue(notification.getStudent_profile_image())) {
                    Picasso.with(context).load(notification.getStudent_profile_image())
                            .placeholder(R.drawable.placeholder)
                            .transform(imageTransform)
                            .into(ivImageType);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.placeholder)
                            .transform(imageTransform)
                            .into(ivImageType);
                }
                tvType.setText(notification.getStudent_name());
                tvPostBy.setText(notification.getMessage());
            } else {
                tvPostBy.setText(notification.getMessage());
                // The first matching type check wins, so the order sets priority. For example, a
                // notification that answers true to both isTypeActivity and isNotesPOst is
                // labelled "Activity".
                if (notification.isTypeCheckedIn()) {
                    // Check-in notifications share one type, and the checked-in flag picks the
                    // label and icon.
                    if (notification.isChekedIn()) {
                        tvType.setText("Checked In");
                        ivImageType.setImageResource(R.drawable.activty_check_in);

                    } else {
                        tvType.setText("Checked Out");
                        ivImageType.setImageResource(R.drawable.activity_check_out);
                    }
                } else if (notification.isTypeActivity()){
                    ivImageType.setImageResource(R.drawable.activity_activiyu);
                    tvType.setText("Activity");
                } else if (notification.isNotesPOst()) {
                    ivImageType.setImageResource(R.drawable.activity_note);
                    tvType.setText("Notes");
                } else if (notification.isNapPost()) {
                    ivImageType.setImageResource(R.drawable.activity_nap);
                    // Both nap states use the same icon and differ only in their label.
                    if (notification.isNapeStarted()){
                        tvType.setText("Nap Started");
                    } else {
                        tvType.setText("Nap Ended");
                    }
                } else  if (notification.isKudosPost()) {
                    ivImageType.setImageResource(R.drawable.activty_kudos);
                    tvType.setText("Kudos");
                } else if (notification.isImagePost()) {
                    tvType.setText("Uploaded Photo");
                    ivImageType.setImageResource(R.drawable.activity_photo);
                } else if (notification.isMessagePOst()) {
                    tvType.setText("Message Read");
                    ivImageType.setImageResource(R.drawable.activity_message);
                } else {
                    tvType.setText("Notification");
                    ivImageType.setImageResource(R.drawable.activity_message);
                }
            }
        }
    }
}
