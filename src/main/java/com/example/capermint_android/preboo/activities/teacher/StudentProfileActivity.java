/*
 * Shows one student's activities as a vertical list, loaded once in onCreate through
 * ApiClient.getStudentActivity. The id extra drives the request, and the Student parcelable
 * supplies the title and is forwarded to StudentDetailActivity from the menu. Each load installs a
 * fresh adapter subclass whose hooks open images full screen or show a card's whole title in a
 * SweetAlertDialog.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.capermint_android.preboo.activities.ImageFullViewActivity;
import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.adapter.StudentProfileAdapter;
import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.ActivityListResponse;
import com.redwalltechnologies.MyPreBOO.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One student's activity feed, opened from the Students grid with the id under "csv_student_ids"
 * and the Student under "student". The menu opens the student's details.
 */
public class StudentProfileActivity extends PreBooBaseActivity {

    /**
     * Log tag, the simple class name.
     */
    private static final String TAG = StudentProfileActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private Student student;
    /**
     * Read from the "csv_student_ids" extra and passed unchanged to the activity request.
     */
    private String studentId;

    /**
     * Shows the progress indicator, then requests the activities. Both callbacks hide the
     * indicator again, so it never stays up after a reply or an error.
     */
    private void loadActivities() {
        Callback<ActivityListResponse> callback = new Callback<ActivityListResponse>() {
            @Override
            public void success(ActivityListResponse activityListResponse, Response response) {
                hideProgress();
                // On an unsuccessful reply no adapter is set, so the list stays as it was (empty
                // on first load) and nothing is shown to the user.
                if (activityListResponse.isSuccess()) {
                    // A new adapter is built per successful reply instead of updating an existing
                    // one, so each load fully replaces what is shown.
                    recyclerView.setAdapter(new StudentProfileAdapter(activity, activityListResponse.getData()) {
                        @Override
                        protected void onImageClick(String imageUrl) {
                            Intent intent = new Intent(activity, ImageFullViewActivity.class);
                            intent.putExtra("image_url", imageUrl);
                            startActivity(intent);
                        }

                        @Override
                        protected void onActivityAction(Activity item, String type) {
                            // "view more": the whole text in a dialog.
                            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(type)
                                    .setContentText(item.getTitle())
                                    .setConfirmText("Ok")
                                    .show();
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                // Network or parse failures are only logged. The screen keeps whatever list it
                // had.
                Log.e(TAG, "Error getting activities " + error);
            }
        };
        showProgress();
        ApiClient.getStudentActivity(studentId, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        activity = this;
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Called after setupToolbar, so the support action bar returned here is the one backed by
        // this toolbar.
        actionBar = getSupportActionBar();
        studentId = getIntent().getStringExtra("csv_student_ids");
        student = getIntent().getParcelableExtra("student");
        // A missing student extra leaves the title blank instead of throwing.
        setupActionBar(student != null ? student.getStudentName() : "");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        loadActivities();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_student_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_detail) {
            Intent intent = new Intent(activity, StudentDetailActivity.class);
            // Forwards the same Student that came in, which may be null if the extra was absent.
            intent.putExtra("student", student);
            startActivity(intent);
            applyFadeTransition();
        }
        return super.onOptionsItemSelected(item);
    }
}
