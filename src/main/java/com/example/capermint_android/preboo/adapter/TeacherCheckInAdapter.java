/*
 * Lists students with a name, a photo and a switch that shows whether each is checked out, and
 * lets a tap on the switch flip that state. onCreateViewHolder inflates a row whose
 * CheckInViewHolder binds its views through ButterKnife, and onBindViewHolder gives that holder
 * the student at the position; the holder remembers both and fills the row. A tap on the switch
 * rewrites the student's check-in flag and stores the student back at its position in the shared
 * list. It then asks the RecyclerView to rebind the row and calls onCheckInChanged.
 */
package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class TeacherCheckInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list, kept by reference, so getItemCount and the toggle's writes act on the
     * same list the caller holds.
     */
    private ArrayList<Student> students;
    /**
     * One BorderTransformation is reused for every row's image load.
     */
    private BorderTransformation transformation;

    public TeacherCheckInAdapter(Context context, ArrayList<Student> students) {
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
        // The cast holds because onCreateViewHolder only returns CheckInViewHolder.
        CheckInViewHolder mHolder = (CheckInViewHolder)holder;
        Student student = students.get(position);
        mHolder.bind(student, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_checkin, parent, false);
        return new CheckInViewHolder(itemView);
    }

    /**
     * Empty hook, run after each toggle with the changed student; subclasses override it to act on
     * the new state.
     */
    protected void onCheckInChanged(Student student){}

    public class CheckInViewHolder extends RecyclerView.ViewHolder{

        /**
         * Set on each bind and read by the switch listener, so a tap acts on the student last
         * bound to this holder.
         */
        int position;
        Student student;

        @Bind(R.id.iv_student_image)
        RoundedImageView ivStudentImage;
        @Bind(R.id.tv_student_name)
        TextView tvStudentName;
        @Bind(R.id.tv_student_status)
        TextView tvStudentStatus;
        @Bind(R.id.iv_is_checked_in)
        ImageView ivIsCheckedIn;

        public CheckInViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivIsCheckedIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag becomes "Y" when isCheckedOut() is true and "N" otherwise;
                    // notifyItemChanged then makes bind redraw the status text and the switch from
                    // the new flag.
                    if(student.isCheckedOut()){
                      student.setIsCheckin("Y");
                        students.set(position, student);
                        notifyItemChanged(position);
                    }else{
                        student.setIsCheckin("N");
                        students.set(position, student);
                        notifyItemChanged(position);
                    }
                    onCheckInChanged(student);

                }
            });
        }

        public void bind(final Student student, final int position) {
            this.student = student;
            this.position = position;
            tvStudentName.setText(student.getStudentName());

            // With no image URL the placeholder drawable is loaded directly, so it still gets the
            // border transformation.
            if(StringUtils.hasValue(student.getProfileImage())){
                Picasso.with(context).load(student.getProfileImage()).placeholder(R.drawable.placeholder).transform(transformation).into(ivStudentImage);
            }else{
                Picasso.with(context).load(R.drawable.placeholder).transform(transformation).into(ivStudentImage);
            }

            if(student.isCheckedOut()){
                tvStudentStatus.setText("Checked Out");
                tvStudentStatus.setTextColor(ContextCompat.getColor(context, R.color.light_text));
                ivIsCheckedIn.setImageResource(R.drawable.switch_off);
            }else{
                tvStudentStatus.setText("Checked In");
                tvStudentStatus.setTextColor(ContextCompat.getColor(context, R.color.green_text));
                ivIsCheckedIn.setImageResource(R.drawable.switch_on);
            }


        }
    }
}
