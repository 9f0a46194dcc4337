/*
 * The grid is built in onCreateView, and it is rebuilt on resume when PreBooApp.refreshStudentList
 * is set or when an UpdateData event arrives from the check-in list. Ending a nap and checking out
 * each go from a confirmation dialog to a server request. On success, the adapter row and the
 * matching shared-list entry are both updated. A check-out also posts UpdateCheckInData so the
 * check-in list rebuilds, while a nap end posts nothing. The grid layout manager and spacing
 * decoration are set once per view, but the adapter is replaced on each rebuild.
 */
package com.example.capermint_android.preboo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.capermint_android.preboo.activities.teacher.StudentProfileActivity;
import com.example.capermint_android.preboo.adapter.TeacherStudentAdapter;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.model.event.UpdateCheckInData;
import com.example.capermint_android.preboo.model.event.UpdateData;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.widgets.GridSpacingItemDecoration;
import com.redwalltechnologies.MyPreBOO.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Grid of students from the shared PreBooApp.studentData. A tap opens the profile. The nap and
 * check-in buttons ask for confirmation before calling the server.
 */
public class TeacherStudentsFragment extends LoadingFragment {


    @Bind(R.id.tv_student_count)
    TextView tvStudentCount;
    @Bind(R.id.rv_student_teacher)
    RecyclerView rvStudentTeacher;

    public static final String TAG =
            TeacherStudentsFragment.class.getSimpleName();
    @Bind(R.id.cv_teacher_student)
    CardView cvTeacherStudent;
    /**
     * Replaced on every rebuild. A reply updates whichever adapter is current when it arrives,
     * using the row position captured at tap time.
     */
    private TeacherStudentAdapter adapter;
    private GridLayoutManager gridLayoutManager;


    /**
     * No layout manager is set here; the grid manager from onCreateView is reused. With 10
     * students, for example, the count reads "10 Student Listed".
     */
    private void refreshList() {
        if (PreBooApp.studentData == null
                || PreBooApp.studentData.getData() == null
                || PreBooApp.studentData.getData().size() <= 0) {

            showEmptyState();
        } else {
            showCard();
            adapter = new TeacherStudentAdapter(getActivity(), PreBooApp.studentData.getData()) {
                @Override
                protected void onStudentClick(Student student) {
                    super.onStudentClick(student);

                    // The id goes in as text under csv_student_ids and the whole Student under
                    // student. putExtra accepting it means Student is Serializable or Parcelable.
                    Intent intent = new Intent(TeacherStudentsFragment.this.getActivity(), StudentProfileActivity.class);
                    intent.putExtra("csv_student_ids", String.valueOf(student.getStudentId()));
                    intent.putExtra("student", student);
                    TeacherStudentsFragment.this.startActivity(intent);
                    applyFadeTransition();

                }

                @Override
                protected void onNapClick(Student student, int position) {
                    super.onNapClick(student, position);
                    // The nap button does not end the nap itself; it asks for confirmation first.
                    confirmNapEnd(student, position);

                }

                @Override
                protected void onCheckInClick(Student student, int position) {
                    super.onCheckInClick(student, position);
                    // A row's check-in button leads to a check-out, after confirmation.
                    confirmCheckOut(student, position);
                }
            };
            rvStudentTeacher.setAdapter(adapter);
            tvStudentCount.setText(adapter.getItemCount() + " Student Listed");

        }
    }

    private void showCard() {
        cvTeacherStudent.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {

        cvTeacherStudent.setVisibility(View.GONE);


        tvStudentCount.setText(getString(R.string.no_student_found));
    }

    /**
     * Yes dismisses the dialog and sends the request; No only dismisses it. The row position is
     * passed through unchanged to the reply handler.
     */
    private void confirmCheckOut(final Student student, final int position) {


        SweetAlertDialog alert = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        alert.setTitleText("Checked Out");
        alert.setContentText("Are you sure to checked out " + student.getStudentName() + " ?");
        alert.setConfirmText("Yes");
        alert.setCancelText("No");
        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                checkOut(student, position);

            }
        });

        alert.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismiss();


            }
        });

        alert.show();

    }

    /**
     * Same pattern as confirmCheckOut: only Yes sends the request.
     */
    private void confirmNapEnd(final Student student, final int position) {

        SweetAlertDialog alert = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        alert.setTitleText("Nap Ended");
        alert.setContentText("Are you sure to end nap for " + student.getStudentName() + " ?");
        alert.setConfirmText("Yes");
        alert.setCancelText("No");
        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                endNap(student, position);

            }
        });

        alert.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismiss();


            }
        });

        alert.show();


    }


    /**
     * Sends the nap change with an empty second argument and "N". On success the row is marked
     * through the adapter, and the shared entry gets is_nap_start "N". No event is posted, so
     * other screens see the change only when they next rebuild.
     */
    private void endNap(final Student student, final int position) {
        Callback callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse resp, Response response) {
                String message = "";
                // The server's message is logged on both outcomes, but only success changes state.
                if (resp.isSuccess()) {

                    message = resp.getMessage();
                    if (adapter != null) {
                        adapter.markNapEnded(student, position);
                    }

                    for (int i = 0; i < PreBooApp.studentData.getData().size(); i++) {
                        Student sharedStudent = PreBooApp.studentData.getData().get(i);
                        if (StringUtils.equalsIgnoreCaseNullSafe(student.getStudentId().toString(), sharedStudent.getStudentId().toString())) {
                            // This local position is the student's index in the shared list, found
                            // with indexOf. It is not the grid row position captured from the tap.
                            int position = PreBooApp.studentData.getData().indexOf(student);
                            // The flag is written on the Student passed in from the row, which is
                            // then stored back at that index.
                            student.setIs_nap_start("N");
                            PreBooApp.studentData.getData().set(position, student);
                            break;

                        }
                    }


                } else {

                    message = resp.getMessage();

                }

                Log.e(TAG, "Nap Ended" + message);

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only logs; the row and the shared list still show the nap as running.
                Log.e(TAG, "Error Getting Nap ended " + retrofitError);

            }
        }
                ;
        ApiClient.addNap(String.valueOf(student.getStudentId()), "", "N", callback);


    }


    /**
     * Uses the same checkInCheckOut request as the check-in list. On success the row is updated
     * with markCheckedOut and the student is stored back into the shared list.
     */
    private void checkOut(final Student student, final int position) {

        Callback callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse resp, Response response) {

                String message = "";
                if (resp.isSuccess()) {
                    message = resp.getMessage();

                    if (adapter != null) {
                        adapter.markCheckedOut(student, position);
                    }

                    for (int i = 0; i < PreBooApp.studentData.getData().size(); i++) {
                        Student sharedStudent = PreBooApp.studentData.getData().get(i);
                        if (StringUtils.equalsIgnoreCaseNullSafe(student.getStudentId().toString(), sharedStudent.getStudentId().toString())) {
                            int position = PreBooApp.studentData.getData().indexOf(student);
                            PreBooApp.studentData.getData().set(position, student);
                            // Posted only when a matching id is found. The check-in list listens
                            // for this event, while this fragment listens for UpdateData, so it
                            // does not rebuild itself.
                            EventBus.getDefault().post(new UpdateCheckInData(true));
                            break;

                        }

                    }


                } else {

                    message = resp.getMessage();

                }

                Log.e(TAG, "Check Out " + message);

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e(TAG, "Error getiing check out" + retrofitError);

            }
        }
                ;
        ApiClient.checkInCheckOut(PreBooApp.getAuthKey(), student.getStudentId().toString(), callback);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_teacher_student, container, false);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this); //start listening

        // Three columns, with the decoration given the same column count and a spacing of 10.
        // These are added once per view, since adding the decoration again on each rebuild would
        // stack the spacing.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvStudentTeacher.setLayoutManager(gridLayoutManager);
        rvStudentTeacher.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));

        // Builds the grid right away from the shared list. Later, onResume() rebuilds only when
        // PreBooApp.refreshStudentList is set.
        refreshList();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); //stop listening
        ButterKnife.unbind(this);
    }


    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);


    }


    @Override
    public void onResume() {
        super.onResume();

        // One-shot flag. It is cleared before the rebuild, so the next onResume() skips rebuilding unless
        // something sets it again.
        if (PreBooApp.refreshStudentList) {

            PreBooApp.refreshStudentList = false;

            refreshList();
        }
    }


    /**
     * Posted by the check-in list after a successful request, so the grid rebuilds from the
     * updated shared list. A null event or a false flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateData data) {
        if (data != null && data.isUpdateData()) {
            refreshList();
        }
    }

}
