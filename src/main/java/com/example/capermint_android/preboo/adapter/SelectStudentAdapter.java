/*
 * Shows a list of students as selectable rows and reports which ones are selected.
 * onCreateViewHolder inflates a row into a StudentViewHolder, and onBindViewHolder hands it the
 * student at that position. A tap on the row flips the student's isSelected flag, asks for that
 * row to be rebound, then calls onStudentSelected. getSelectedStudentIds reads the same flags back
 * from the list, so selection lives on the Student objects rather than in the adapter.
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

import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.utils.SaturationFilters;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.redwalltechnologies.MyPreBOO.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One border transformation is created per adapter and reused for every row's image.
     */
    private BorderTransformation transformation;
    private Context context;
    private ArrayList<Student> students;

    public SelectStudentAdapter(Context context, ArrayList<Student> students) {
        this.context = context;
        this.students = students;
        transformation = new BorderTransformation();
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StudentViewHolder holder = (StudentViewHolder) viewHolder;
        holder.bindStudent(students.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_selected_student, viewGroup, false);
        return new StudentViewHolder(itemView);
    }

    /**
     * Empty hook run after each tap has flipped a student's flag; subclasses override it to react
     * to the new selection.
     */
    protected void onStudentSelected(Student student) {
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindStudent and read by the click listener, so a tap refreshes the row this
         * holder was last bound to.
         */
        int position;
        Student student;
        @Bind(R.id.iv_image)
        RoundedImageView ivImage;
        @Bind(R.id.student_name)
        TextView studentName;
        @Bind(R.id.iv_is_checked)
        ImageView ivIsChecked;
        @Bind(R.id.iv_is_in_nap)
        ImageView ivIsInNap;

        public StudentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the selection flag ("1" selected, "0" not selected)
                    if (student.isSelected()) {
                        student.isSelected = "0";
                    } else {
                        student.isSelected = "1";
                    }
                    // Rebinding the row makes bindStudent redraw the check mark and color filter
                    // from the new flag.
                    notifyItemChanged(position);
                    onStudentSelected(student);
                }
            });
        }

        public void bindStudent(Student student, int position) {
            this.student = student;
            this.position = position;
            studentName.setText(student.getStudentName());
            // Without a profile image the placeholder drawable is still loaded through Picasso, so
            // it gets the same border transformation.
            if (StringUtils.hasValue(student.getProfileImage())) {
                Picasso.with(context)
                        .load(student.getProfileImage())
                        .placeholder(R.drawable.placeholder)
                        .transform(transformation)
                        .into(ivImage);
            } else {
                Picasso.with(context)
                        .load(R.drawable.placeholder)
                        .transform(transformation)
                        .into(ivImage);
            }

            if (student.isSelected()) {
                ivIsChecked.setVisibility(View.VISIBLE);
                ivImage.setColorFilter(SaturationFilters.saturationFilter(0));
            } else {
                ivIsChecked.setVisibility(View.GONE);
                // Clearing the filter matters because a recycled row can still carry the filter it
                // got for a selected student it showed before.
                ivImage.clearColorFilter();
            }
            if (student.isNapStarted()) {
                ivIsInNap.setVisibility(View.VISIBLE);
            } else {
                ivIsInNap.setVisibility(View.GONE);
            }
        }
    }

    public void setStudents(ArrayList<Student> students) {
        // Copies into a fresh list, so later adds or removes on the caller's list do not change
        // what the adapter shows; the Student objects themselves are shared.
        this.students = new ArrayList<Student>();
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    // Comma-separated ids of the selected students, or null when none is selected
    public String getSelectedStudentIds() {
        String ids = "";
        // Example: with students 4 and 9 selected the loop builds "4,9,", and the substring drops
        // the last comma to return "4,9".
        for (Student student : students) {
            if (student.isSelected()) {
                ids = ids + student.getStudentId() + ",";
            }
        }
        if (StringUtils.hasValue(ids)) {
            return ids.substring(0, ids.length() - 1);
        }
        return null;
    }
}
