/*
 * Screen where a teacher creates an activity entry for students whose ids come in through the
 * "csv_student_ids" intent extra. onCreate binds the views, reads the ids, and requests the
 * activity list, which fills the recycler view on success. The schedule icon opens a date picker
 * and then a time picker. Together they fill calendar, dateFormat and scheduledTime. The create
 * button reads those fields, plus the description and the adapter's selection, sends them through
 * ApiClient.createActivity, and closes the screen once the server reports success.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.adapter.TeacherActivityAdapter;
import com.example.capermint_android.preboo.model.Activity;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.ActivityListResponse;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.redwalltechnologies.MyPreBOO.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeacherAddActivity extends PreBooBaseActivity {
    @Bind(R.id.rv_activity)
    RecyclerView rvActivity;
    @Bind(R.id.ll_top_layout)
    LinearLayout llTopLayout;
    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.iv_schedule_it)
    ImageView ivScheduleIt;
    @Bind(R.id.btn_create)
    Button btnCreate;

    /**
     * Stays null until the activity list has loaded successfully. onClickButtoNCreate checks for
     * that null.
     */
    private TeacherActivityAdapter activityAdapter;
    /**
     * Replaced by the server's list on a successful load. It is handed to the adapter built in
     * setupRecyclerView.
     */
    private ArrayList<Activity> activities;
    /**
     * Raw value of the "csv_student_ids" extra. It is sent to createActivity exactly as received.
     */
    private String studentIds;

    /**
     * Null until a date is picked. It is created in onDateSet before showTimePicker is called, and
     * onTimeSet depends on that order.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds the picked date and time. It starts at the moment the screen is created, and the date
     * picker opens on its current date, so a second pick starts from the previous choice.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null until a time is picked. Button creation sends the current time when it is still
     * empty.
     */
    private String scheduledTime = null;


    /**
     * Called only from the list-load success path, after activities has been assigned. Each call
     * builds a new adapter over the current list.
     */
    private void setupRecyclerView() {
        activityAdapter = new TeacherActivityAdapter(activity, activities);
        rvActivity.setLayoutManager(new LinearLayoutManager(activity));
        rvActivity.setAdapter(activityAdapter);
    }

    /**
     * The dial starts at the current wall-clock time, not at the time stored in calendar. The
     * false argument gives a 12-hour dial.
     */
    private void showTimePicker() {
        final Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        // Only the day part is formatted, so formatting before hour and minute are
                        // set does not change the string.
                        String scheduleDate = dateFormat.format(calendar.getTime());
                        String message = "Schedule date " + scheduleDate + " at " + hourOfDay + " : " + minute;
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);

                        // Hour and minute are not zero-padded. For example, 9 and 5 give "<date>
                        // 9:5:00", while the unscheduled branch in onClickButtoNCreate uses padded
                        // "HH:mm:ss".
                        scheduledTime = scheduleDate+" "+hourOfDay+":"+minute+":00";
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                },
                hour, // initial
                minute,
                false // is24Hour
        );

        timePickerDialog.setAccentColor(android.support.v4.content.ContextCompat
                .getColor(activity, R.color.colorPrimary));
        timePickerDialog.show(getFragmentManager(), "Select Time");
    }

    /**
     * Collects the form, picks the scheduled or unscheduled time, and sends one create request.
     * The answer arrives in the callback below.
     */
    @OnClick(R.id.btn_create)
    public void onClickButtoNCreate() {
        String description = etDescription.getText().toString();
        // Whatever ids the adapter reports are sent, in the form it returns them; none before the
        // list has loaded.
        String selectedActivityIds = activityAdapter == null ? null : activityAdapter.getSelectedActivityIds();

        // On success the screen closes only if the server marks the response successful. Otherwise
        // the server's message is shown and the form stays open.
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                handleResponse(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                ToastUtils.showToast(activity, "Something Went Wrong");
            }

            private void handleResponse(BaseResponse baseResponse, Response response) {
                hideProgress();
                if (baseResponse.isSuccess()) {
                    ToastUtils.showToast(activity, "Activity Added Successfully");
                    finish();
                } else {
                    ToastUtils.showToast(activity, baseResponse.getMessage());
                }
            }
        };
        // Every callback path calls hideProgress, so this indicator is cleared on both success and
        // failure.
        showProgress();
        // "Y" marks a scheduled send. It changes to "N" only when no time was picked.
        String scheduledFlag = "Y";
        String sendTime = scheduledTime;
        // Without a chosen schedule the activity is sent unscheduled with the current time
        if (!StringUtils.hasValue(scheduledTime)){
             scheduledFlag = "N";
            Calendar cal = Calendar.getInstance();
            // A fixed US locale and the 24-hour "HH:mm:ss" pattern give a value such as "<date>
            // 09:05:00".
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
            sendTime = sdf.format(cal.getTime());
        }

        // The call is asynchronous. The activity stays open until the callback's success path
        // calls finish().
        ApiClient.createActivity(description, studentIds,
                selectedActivityIds, sendTime, scheduledFlag, callback);
    }

    /**
     * setContentView must run before ButterKnife.bind, because binding looks up the views in the
     * layout just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_add);
        ButterKnife.bind(this);

        // The activity field is set before any toast or adapter uses it. The missing-extra branch
        // below depends on it already.
        activity = this;
        actionBar = getSupportActionBar();
        setupActionBar(getString(R.string.title_activity));


        // Without the extra, the screen shows a toast and calls finish(). finish() does not leave
        // onCreate, so the activity request below is still sent.
        if (getIntent() != null && getIntent().hasExtra("csv_student_ids")) {
            studentIds = getIntent().getStringExtra("csv_student_ids");
        } else {
            ToastUtils.showToast(activity, "No students selected");
            this.finish();
        }

        // On a response marked unsuccessful nothing is shown, and the adapter stays null.
        Callback<ActivityListResponse> callback = new Callback<ActivityListResponse>() {
            @Override
            public void success(ActivityListResponse activityListResponse, Response response) {
                handleResponse(activityListResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                ToastUtils.showToast(activity, "Failed to load Activities");
            }

            private void handleResponse(ActivityListResponse activityListResponse, Response response) {
                hideProgress();
                if (activityListResponse.isSuccess()) {
                    activities = activityListResponse.getData();
                    setupRecyclerView();
                }
            }
        };
        showProgress();
        ApiClient.getActivities(callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button behaves like back. super is still called and its result returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date picker at calendar's current date. Picking a date writes it into calendar,
     * creates dateFormat, and chains into showTimePicker. scheduledTime only changes if a time is
     * then picked.
     */
    @OnClick(R.id.iv_schedule_it)
    public void onScheduleItClicked() {
        DatePickerDialog datePickerDialog;
        datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                        showTimePicker();
                    }
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(android.support.v4.content.ContextCompat
                .getColor(activity, R.color.colorPrimary));

        datePickerDialog.show(getFragmentManager(), "Select date");

    }


}
