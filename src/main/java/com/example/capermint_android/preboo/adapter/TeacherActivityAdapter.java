/*
 * Shows all of a teacher's activities as toggleable tags inside one row and reports which are
 * selected. getItemCount gives one row for a non-empty list, and binding that row calls
 * renderTags, which rebuilds one TextView per activity. A tap flips that activity's isSelected
 * flag and rebinds row 0, so every tag is rebuilt with colors that match the flags.
 * getSelectedActivityIds later reads the same flags.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.redwalltechnologies.MyPreBOO.R;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

public class TeacherActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Activity> activities;

    public TeacherActivityAdapter(Context context, ArrayList<Activity> activities) {
        this.context = context;
        this.activities = activities;
    }

    // All activities are shown as tags inside a single row, and no row without activities
    @Override
    public int getItemCount() {
        return activities.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
        Activity activity = activities.get(i);
        // The position is passed on, but renderTags draws every activity regardless of it.
        holder.renderTags(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_activity, viewGroup, false);
        return new ActivityViewHolder(itemView);
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_tags)
        FlowLayout llTags;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void renderTags(int position) {
            try {
                // Old tags are removed first because each bind appends a fresh tag per activity;
                // without this, every tap would duplicate the whole set.
                llTags.removeAllViews();
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e);
            }
            for (int i = 0; i < activities.size(); i++) {
                final Activity activity = activities.get(i);
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT,
                        FlowLayout.LayoutParams.WRAP_CONTENT);
                // The margins and padding below are plain pixel values, while setTextSize(16f) is
                // in scaled pixels.
                layoutParams.setMargins(15, 20, 0, 0);
                TextView tv = new TextView(context);
                tv.setText(activity.getActivity_name());
                tv.setPadding(15, 5, 15, 5);
                tv.setTextSize(16f);
                tv.setLayoutParams(layoutParams);
                // index copies the loop counter so the click listener can address this activity in
                // the list.
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.getIsSelected()) {
                            activities.get(index).isSelected = "0";
                        } else {
                            activities.get(index).isSelected = "1";
                        }
                        // Row 0 is the only row, so rebinding it renders every tag again in its
                        // new selected or unselected style.
                        notifyItemChanged(0);
                    }
                });
                // Selected tags get white text on the primary background; the others get dark text
                // on the plain activity background.
                if (activity.getIsSelected()) {
                    tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.white));
                    tv.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_primary_activity));
                } else {
                    tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.dark_text));
                    tv.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_activity));
                }
                llTags.addView(tv);
            }
        }
    }

    // Comma-separated ids of the selected activities, or null when none is selected
    public String getSelectedActivityIds() {
        String ids = "";
        // Example: activities 3 and 7 selected give "3,7,", which becomes "3,7" once the trailing
        // comma is cut.
        for (Activity activity : activities) {
            if (activity.getIsSelected()) {
                ids = ids + activity.getActivity_id() + ",";
            }
        }
        if (StringUtils.hasValue(ids)) {
            return ids.substring(0, ids.length() - 1);
        }
        return null;
    }
}
