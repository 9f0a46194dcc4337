/*
 * Rebuilds its list on every resume and whenever an UpdateCheckInData event arrives with its flag
 * set, each time creating a new adapter over the shared student list. When a row's check-in state
 * changes, checkIn sends the request to the server. On a non-null reply the student is written
 * back into the shared list and an UpdateData event is posted, which the students grid listens for
 * to rebuild itself. The EventBus subscription lasts from onCreateView to onDestroyView, so events
 * reach this fragment only while it has a view.
 */
package com.example.capermint_android.preboo.fragments;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.adapter.TeacherCheckInAdapter;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.model.event.UpdateCheckInData;
import com.example.capermint_android.preboo.model.event.UpdateData;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.redwalltechnologies.MyPreBOO.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists students from the shared PreBooApp.studentData and sends a check-in/check-out request
 * when a row's check-in state changes. It reads the shared list but never loads it.
 */
public class TeacherCheckInFragment extends LoadingFragment {


    @Bind(R.id.tv_student_count)
    TextView tvStudentCount;
    @Bind(R.id.rv_checkin_teacherr)
    RecyclerView rvCheckinTeacherr;
    @Bind(R.id.cv_main)
    CardView cvMain;

    private TeacherCheckInAdapter adapter;
    public static final String TAG =
            TeacherCheckInFragment.class.getSimpleName();


    /**
     * A missing holder, a null list and an empty list all take the empty branch. Otherwise a new
     * adapter and layout manager replace the old ones, and the count comes from the adapter: for
     * example, 12 students gives "12 Student Listed".
     */
    private void refreshList() {
        if (PreBooApp.studentData == null
                || PreBooApp.studentData.getData() == null
                || PreBooApp.studentData.getData().size() == 0) {

            showEmptyState();
        } else {
            showCard();
            adapter = new TeacherCheckInAdapter(getActivity(), PreBooApp.studentData.getData()) {
                @Override
                protected void onCheckInChanged(Student student) {
                    // The adapter's own handling runs first, then the request is sent for the same
                    // student.
                    super.onCheckInChanged(student);
                    checkIn(student);
                }
            };

            rvCheckinTeacherr.setAdapter(adapter);
            rvCheckinTeacherr.setLayoutManager(new LinearLayoutManager(getActivity()));
            tvStudentCount.setText(adapter.getItemCount() + " Student Listed");
        }
    }


    private void showEmptyState() {

        // The whole card is hidden, and the count line carries the empty message instead.
        cvMain.setVisibility(View.GONE);


        tvStudentCount.setText(getString(R.string.no_student_found));
    }

    private void showCard() {
        cvMain.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_teacher_checkin, container, false);
        ButterKnife.bind(this, v);

        // Registration comes after binding, so a delivered event that calls refreshList finds the
        // views already set.
        EventBus.getDefault().register(this); //start listening
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); //stop listening
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }


    private void checkIn(final Student student) {

        Callback callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse resp, Response response) {

                // A null body only logs, and the shared list stays as it was.
                if (resp != null) {
                    // Finds the first shared entry whose student id matches, compared as text
                    // ignoring case.
                    for (int i = 0; i < PreBooApp.studentData.getData().size(); i++) {
                        Student sharedStudent = PreBooApp.studentData.getData().get(i);
                        if (StringUtils.equalsIgnoreCaseNullSafe(student.getStudentId().toString(), sharedStudent.getStudentId().toString())) {
                            int position = PreBooApp.studentData.getData().indexOf(student);
                            PreBooApp.studentData.getData().set(position, student);
                            // This posts UpdateData rather than UpdateCheckInData, so this
                            // fragment does not rebuild from its own request. The students grid,
                            // which subscribes to UpdateData, does rebuild.
                            EventBus.getDefault().post(new UpdateData(true));
                            break;

                        }
                    }
                } else {
                    Log.e(TAG, "====Something Went Wrong======");
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only logs; the shared list keeps its previous state.
                Log.e(TAG, "Error Gettting check in");
            }
        }
                ;
        ApiClient.checkInCheckOut(PreBooApp.getAuthKey(), student.getStudentId().toString(), callback);

    }


    /**
     * Posted by the students grid after a successful check-out. It runs on the main thread because
     * refreshList touches views, and it is ignored for a null event or a false flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateCheckInData data) {
        if (data != null && data.isUpdateData()) {
            refreshList();
        }
    }
}
