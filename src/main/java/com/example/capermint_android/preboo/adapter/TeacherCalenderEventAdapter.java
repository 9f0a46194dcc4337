/*
 * Lists calendar events, one row each, with the title, the start time and a category icon.
 * onBindViewHolder hands each CalenderEvent to bindEvent, and setEvents swaps in a copied list and
 * redraws every row.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.model.CalenderEvent;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

public class TeacherCalenderEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setEvents replaces this list as a whole, while the constructor keeps the caller's list
     * itself.
     */
    private ArrayList<CalenderEvent> events;
    private Context context;

    public TeacherCalenderEventAdapter(Context context, ArrayList<CalenderEvent> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TeacherCalenderViewHolder holder = (TeacherCalenderViewHolder) viewHolder;
        holder.bindEvent(events.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_teacher_calender_event, viewGroup, false);
        return new TeacherCalenderViewHolder(itemView);
    }

    public class TeacherCalenderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_image_event)
        ImageView ivImageEvent;
        @Bind(R.id.tv_event_name)
        TextView tvEventName;
        @Bind(R.id.tv_event_type)
        TextView tvEventType;
        @Bind(R.id.iv_type)
        ImageView ivType;

        public TeacherCalenderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindEvent(CalenderEvent event, int i) {
            tvEventName.setText(event.getEvent_title());
            // The view named for the event type shows the start time, not the category.
            tvEventType.setText(event.getStart_time());

            // Only the icon depends on the category. The checks run in order and the first
            // substring match wins, so "Birthday Meeting" gets the gift icon; Event, Function and
            // unmatched categories all share the event drawable.
            String category = event.getEvent_category();

            // Pick the icon from the event category
            if (StringUtils.containsIgnoreCase(category, "Birth")) {
                ivImageEvent.setImageResource(R.drawable.icon_gift);
            } else if (StringUtils.containsIgnoreCase(category, "Meeting")) {
                ivImageEvent.setImageResource(R.drawable.meeting);
            } else if (StringUtils.containsIgnoreCase(category, "Picnic")) {
                ivImageEvent.setImageResource(R.drawable.picnic);
            } else if (StringUtils.containsIgnoreCase(category, "Event")) {
                ivImageEvent.setImageResource(R.drawable.event);
            } else if (StringUtils.containsIgnoreCase(category, "Function")) {
                ivImageEvent.setImageResource(R.drawable.event);
            } else {
                // Fallback for any other category, including one that matches none of the
                // substrings above.
                ivImageEvent.setImageResource(R.drawable.event);

            }
        }
    }

    public void setEvents(ArrayList<CalenderEvent> events) {
        // Copies into a new list, so later adds or removes on the caller's list don't change the
        // rows until setEvents is called again.
        this.events = new ArrayList<CalenderEvent>();
        this.events.addAll(events);
        // notifyDataSetChanged redraws every row, since the whole list may differ.
        notifyDataSetChanged();
    }
}
