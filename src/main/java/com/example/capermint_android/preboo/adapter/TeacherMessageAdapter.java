/*
 * Lists messages with the sender's name, photo, relative time and a read or unread label, and
 * tints each card to match that state. Each holder keeps the message and position it was last
 * bound to, so a tap on a row reports them through onMessageClick. showNotification and markAsRead
 * change a message from outside the list. The first marks a message for a one-time highlight, and
 * the second marks it read and rebinds its row.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.example.capermint_android.preboo.model.Message;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.TimeUtils;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

public class TeacherMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list, held by reference; getItemCount, markAsRead and showNotification all work
     * on it directly.
     */
    private ArrayList<Message> messages;
    private BorderTransformation transformation;

    public TeacherMessageAdapter(Context context, ArrayList<Message> messages) {
        this.context = context;
        this.messages = messages;
        this.transformation = new BorderTransformation();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MessageViewHolder mHolder = (MessageViewHolder)holder;
        Message message = messages.get(position);
        mHolder.bind(message, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_message, parent, false);
        return new MessageViewHolder(itemView);

    }

    /**
     * Empty hook for row taps, called with the message and position last bound to the tapped
     * holder.
     */
    protected void onMessageClick(Message message, int position){ }

    public class MessageViewHolder extends RecyclerView.ViewHolder{

        Message message;
        int position;

        @Bind(R.id.tv_is_message_read)
        TextView tvMessageRead;
        @Bind(R.id.tv_student_name)
        TextView tvStudentName;
        @Bind(R.id.tv_message_time)
        TextView tvMessageTime;
        @Bind(R.id.iv_student_image)
        RoundedImageView ivStudentImage;
        @Bind(R.id.cv_card)
        CardView cvCard;


        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClick(message, position);
                }
            });
        }

        public void bind(Message message, int position){
            this.message = message;
            this.position = position;

            tvStudentName.setText(message.getStudent_name());
            tvMessageTime.setText(formatTime(message.getCreated_at()));

            if(StringUtils.hasValue(message.getProfile_image())){
                Picasso.with(context).load(message.getProfile_image()).placeholder(R.drawable.placeholder).transform(transformation).into(ivStudentImage);
            }else{
                Picasso.with(context).load(R.drawable.placeholder).transform(transformation).into(ivStudentImage);
            }

            // The highlight lasts for one bind only. The flag is cleared as soon as the card is
            // drawn, so the next rebind of this row takes the else branch and shows the read or
            // unread colour instead.
            if(message.isShowNotification()){
                message.setShowNotification(false);
                tvMessageRead.setText(message.isMessageRead() ? "Read" : "Unread");
                cvCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardNotification));
            }else{
                message.setShowNotification(false);
                // Read rows get message_read_color and unread rows plain white, and the label text
                // matches the colour.
                if(message.isMessageRead()){
                    tvMessageRead.setText("Read");
                    cvCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.message_read_color));
                }else{
                    tvMessageRead.setText("Unread");
                    cvCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        }
    }

    /**
     * Passes "Just now" through unchanged, matching it without regard to case; any other string is
     * parsed with the pattern yyyy-MM-dd HH:mm:ss and turned into relative time by TimeUtils.
     */
    public String formatTime(String timeString){
        if(!StringUtils.equalsIgnoreCaseNullSafe(timeString, "Just now")){
            return TimeUtils.relativeTimeAgoFromString(timeString, "yyyy-MM-dd HH:mm:ss");
        }else{
            return timeString;
        }
    }

    /**
     * Sets the read flag to "Y" and rebinds the row, which then shows "Read" in the read colour
     * unless a highlight is still pending.
     */
    public void markAsRead(Message message, int position){
        message.setIs_read("Y");
        messages.set(position, message);
        notifyItemChanged(position);
    }

    /**
     * Sets the flag only and does not notify the RecyclerView, so the highlight shows the next
     * time this row is bound; a position outside the list throws.
     */
    public void showNotification(int position){
        Message message = messages.get(position);
        message.setShowNotification(true);
    }
}
