/*
 * Lists students with a photo, a name and two status icons, one for being checked in and one for a
 * nap that has started, and routes taps to hooks that subclasses can override. Each holder keeps
 * the student and position it was last bound to. A tap on the row calls onStudentClick, and a tap
 * on either icon calls its hook only while the matching state holds. markNapEnded and
 * markCheckedOut turn those states off on the given student and rebind its row.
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

import com.squareup.picasso.Picasso;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

public class TeacherStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list, held by reference; getItemCount reads its size live and onBindViewHolder
     * indexes into it.
     */
    private ArrayList<Student> students;
    private BorderTransformation transformation;

    public TeacherStudentAdapter(Context context, ArrayList<Student> students) {
        this.context = context;
        this.students = students;
        this.transformation = new BorderTransformation();
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns StudentViewHolder.
        StudentViewHolder mHolder = (StudentViewHolder)holder;
        Student student = students.get(position);
        mHolder.bind(student, position);
    }

    /**
     * Empty hooks for subclasses to override. The two icon hooks also receive the bound position,
     * which is what markNapEnded and markCheckedOut need to refresh the row.
     */
    protected void onStudentClick(Student student){}
    protected void onCheckInClick(Student student, int position){}
    protected void onNapClick(Student student, int position){}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_student, parent, false);
        return new StudentViewHolder(itemView);
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder{

        /**
         * Set on each bind and read by all three click listeners, so a tap reports the student
         * last bound to this holder.
         */
        int position;
        Student student;

        @Bind(R.id.iv_image)
        RoundedImageView ivImage;
        @Bind(R.id.student_name)
        TextView studentName;
        @Bind(R.id.iv_is_checked_in)
        ImageView ivIsCheckedIn;
        @Bind(R.id.iv_is_in_nap)
        ImageView ivIsInNap;

        public StudentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStudentClick(student);
                }
            });
            ivIsCheckedIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bind hides this icon when the student is not checked in, and this guard also
                    // keeps a tap from reaching the hook in that state.
                    if(student.isCheckedIn()){
                        onCheckInClick(student, position);
                    }
                }
            });
            ivIsInNap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(student.isNapStarted()) {
                        onNapClick(student, position);
                    }
                }
            });
        }

        public void bind(final Student student, int position){
            this.position = position;
            this.student = student;

            studentName.setText(student.getStudentName());

            if(StringUtils.hasValue(student.getProfileImage())){
                Picasso.with(context).load(student.getProfileImage()).placeholder(R.drawable.placeholder).transform(transformation).into(ivImage);
            }else{
                Picasso.with(context).load(R.drawable.placeholder).transform(transformation).into(ivImage);
            }

            if(student.isCheckedIn()){
                ivIsCheckedIn.setVisibility(View.VISIBLE);
                ivIsCheckedIn.setImageResource(R.drawable.activty_check_in);
            }else{
                ivIsCheckedIn.setVisibility(View.GONE);
                ivIsCheckedIn.setImageResource(R.drawable.activity_check_out);
            }

            // The nap icon shows only while a nap has started, which matches the guard in its
            // click listener.
            if(student.isNapStarted()){
                ivIsInNap.setVisibility(View.VISIBLE);
            }else{
                ivIsInNap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes only the given student object, not the list entry, and then rebinds the row; the
     * caller must pass the student stored at that position for the change to show.
     */
    public void markNapEnded(Student student, int position){
        student.setIs_nap_start("N");
        notifyItemChanged(position);
    }

    /**
     * Sets the check-in flag to "N" and rebinds the row, so the check-in icon is hidden once
     * isCheckedIn() reports false.
     */
    public void markCheckedOut(Student student, int position){
        student.setIsCheckin("N");
        notifyItemChanged(position);
    }
}
