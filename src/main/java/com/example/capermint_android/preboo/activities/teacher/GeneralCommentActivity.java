/*
 * Records kudos, notes, or a nap start or end for a comma-separated list of students, with the
 * kind chosen by the open_type extra. onCreate sets the title, hint and visible controls for that
 * kind and, for a single-student nap, preselects the toggle from the cached student's nap state.
 * The create button validates the entry and dispatches to addKudos, addNote or addNap. Kudos and
 * notes carry a schedule flag and time from the shared date and time pickers, while a successful
 * nap also updates the cached students. The two toggle buttons set napStatus and are repainted by
 * updateToggleColors.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.redwalltechnologies.MyPreBOO.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeneralCommentActivity extends PreBooBaseActivity {

    @Bind(R.id.btn_staff_only)
    Button btnStaffOnly;

    @Bind(R.id.btn_parent_only)
    Button btnParentOnly;

    @Bind(R.id.ll_top_layout)
    LinearLayout llTopLayout;

    @Bind(R.id.et_comment)
    EditText etComment;

    @Bind(R.id.iv_schedule_it)
    ImageView ivScheduleIt;

    @Bind(R.id.btn_create)
    Button btnCreate;
    private SimpleDateFormat dateFormat;
    /**
     * napStatus is Y to start a nap and N to end it; the toggles and the single-student nap check
     * in onCreate change it. studentIds holds the comma-separated csv_student_ids extra.
     */
    private String napStatus = "Y", studentIds;
    /**
     * Value of the open_type extra; it is null when the extra is absent.
     */
    private String openType;
    private String staffType = "staff";
    /**
     * Shared by the date and time pickers, which each open at its fields and then overwrite them.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Null until a time is confirmed; once it has a value, kudos and notes are sent with flag Y.
     */
    private String scheduledTime = null;

    // Kudos and notes need a comment; kudos, notes and nap are the accepted types
    private boolean validateEntry(String type) {
        boolean isValid = false;
        // By operator precedence this reads (not kudos and not notes) or comment present, so nap
        // passes whatever the comment, while kudos or notes get the toast and false unless
        // hasValue accepts the comment. A null or unknown type passes this test but matches no
        // branch, so it returns false with no toast.
        if (!StringUtils.equalsIgnoreCaseNullSafe(type, "kudos") && !StringUtils.equalsIgnoreCaseNullSafe(type, "notes") || StringUtils.hasValue(etComment.getText().toString())) {
            if (StringUtils.equalsIgnoreCaseNullSafe(type, "kudos")) {
                if (scheduledTime == null) {
                    isValid = true;
                } else {
                    isValid = true;
                }
            } else if (StringUtils.equalsIgnoreCaseNullSafe(type, "notes")) {
                if (scheduledTime == null) {
                    isValid = true;
                } else {
                    isValid = true;
                }
            } else if (StringUtils.equalsIgnoreCaseNullSafe(type, "nap")) {
                isValid = true;
            }
        } else {
            ToastUtils.showToast(activity, "Enter Comment");
        }

        return isValid;


    }

    @OnClick({R.id.btn_staff_only, R.id.btn_parent_only, R.id.btn_create})
    public void onClick(View view) {
        // Only btn_create sends anything; the two toggles just change local state.
        switch (view.getId()) {

            case R.id.btn_create:
                if (validateEntry(openType)) {
                    // Dispatch here compares case-sensitively, unlike validateEntry, so only the
                    // exact lowercase types reach a request.
                    if (StringUtils.equalsNullSafe(openType, "kudos")) {
                        Callback<BaseResponse> kudoslistener = new Callback<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse, Response response) {

                                hideProgress();

                                // When the server reports no success, the progress is hidden and
                                // the screen stays open with a message.
                                if (baseResponse.isSuccess()) {
                                    ToastUtils.showToast(activity, "Kudos Added SuccessFully");
                                    finish();


                                } else {
                                    ToastUtils.showToast(activity, "Something Went Wrong");
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideProgress();
                                ToastUtils.showToast(activity, "Something Went Wrong");
                            }
                        };


                        // Progress is shown before the request here, and both callbacks hide it.
                        showProgress();

                        String isSchedule;
                        String sendTime = scheduledTime;
                        // As with notes, with no picked time the flag is "N" and the current time
                        // is sent, and scheduledTime stays empty for a retry.
                        if (StringUtils.hasValue(scheduledTime)) {

                            isSchedule = "Y";

                        } else {
                            isSchedule = "N";
                            Calendar now = Calendar.getInstance();
                            SimpleDateFormat sendTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                            sendTime = sendTimeFormat.format(now.getTime());

                        }


                        // addKudos takes sendTime before isSchedule, the reverse of the order that
                        // addNote and addPhoto use.
                        ApiClient.addKudos(studentIds, etComment.getText().toString(), sendTime, isSchedule, kudoslistener);


                    } else if (StringUtils.equalsNullSafe(openType, "nap")) {
                        Callback<BaseResponse> listener = new Callback<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse, Response response) {
                                hideProgress();
                                if (baseResponse.isSuccess()) {
                                    if (StringUtils.equalsIgnoreCaseNullSafe(napStatus, "Y")) {

                                        ToastUtils.showToast(activity, "Nap Added Successfully");

                                    } else {

                                        ToastUtils.showToast(activity, "Nap Removed Successfully");

                                    }
                                    // The id list is split on commas together with any surrounding
                                    // spaces, so "3, 7 ,9" gives 3, 7 and 9, and each is compared
                                    // with the cached student's id as a string.
                                    List<String> items = new ArrayList<>(Arrays.asList(studentIds.split("\\s*,\\s*")));

                                    for (int i = 0; i < items.size(); i++) {
                                        // The inner loop does not stop at a match, so every cached
                                        // student with that id gets the new nap flag, and
                                        // refreshStudentList is raised whenever one does.
                                        for (Student currStud : PreBooApp.studentData.getData()) {

                                            if (StringUtils.equalsIgnoreCaseNullSafe(String.valueOf(currStud.getStudentId()), items.get(i))) {
                                                currStud.setIs_nap_start(napStatus);
                                                PreBooApp.refreshStudentList = true;

                                            }

                                        }
                                    }
                                    finish();
                                } else {
                                    ToastUtils.showToast(activity, "Something Went Wrong");
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideProgress();
                                ToastUtils.showToast(activity, "Something Went Wrong");
                            }
                        };

                        showProgress();


                        // Nap sends no schedule; the comment is passed along even though
                        // validateEntry does not require one.
                        ApiClient.addNap(studentIds, etComment.getText().toString(), napStatus, listener);


                    } else if (StringUtils.equalsNullSafe(openType, "notes")) {
                        Callback<BaseResponse> notesListener = new Callback<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse, Response response) {

                                hideProgress();

                                if (baseResponse.isSuccess()) {
                                    // finish only asks the screen to close, so the toast call
                                    // after it still runs.
                                    finish();
                                    ToastUtils.showToast(activity, "Note Added Successfully");


                                } else {
                                    ToastUtils.showToast(activity, "Something Went Wrong");
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideProgress();
                                ToastUtils.showToast(activity, "Something Went Wrong");
                            }
                        };

                        showProgress();

                        String isSchedule;
                        String sendTime = scheduledTime;
                        if (StringUtils.hasValue(scheduledTime)) {

                            isSchedule = "Y";

                        } else {
                            isSchedule = "N";
                            Calendar now = Calendar.getInstance();
                            SimpleDateFormat sendTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                            sendTime = sendTimeFormat.format(now.getTime());

                        }

                        ApiClient.addNote(studentIds, etComment.getText().toString(), isSchedule, sendTime, notesListener);


                    }
                }
                break;
            // On the nap screen this button reads Start Nap, so selecting it sets napStatus to Y;
            // on the notes and kudos screens its row is hidden.
            case R.id.btn_staff_only:
                btnStaffOnly.setSelected(true);
                btnParentOnly.setSelected(false);
                updateToggleColors();
                napStatus = "Y";
                staffType = "staff";
                break;

            // Labelled End Nap on the nap screen; selecting it sends N.
            case R.id.btn_parent_only:
                btnStaffOnly.setSelected(false);
                btnParentOnly.setSelected(true);
                updateToggleColors();
                napStatus = "N";
                staffType = "parent";
                break;
            default:
                break;

        }
    }

    /**
     * Paints each toggle white when it is selected and in the primary color otherwise. It reads
     * the selected states, so it must be called after any change to them.
     */
    private void updateToggleColors() {
        if (btnStaffOnly.isSelected()) {
            btnStaffOnly.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            btnStaffOnly.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }

        if (btnParentOnly.isSelected()) {
            btnParentOnly.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            btnParentOnly.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_comment);
        ButterKnife.bind(this);
        activity = this;
        actionBar = getSupportActionBar();
        // finish() does not return from onCreate, so it returns here without student ids.
        if (getIntent() != null && getIntent().hasExtra("csv_student_ids")) {
            studentIds = getIntent().getStringExtra("csv_student_ids");

        } else {
            ToastUtils.showToast(activity, "No students selected");
            finish();
            return;
        }

        // A missing extra leaves openType null, so none of the type branches below runs apart from
        // the general hint, the title passed to setupActionBar stays null, and the create button
        // never sends.
        openType = getIntent().getStringExtra("open_type");
        String title = null;


        // Notes and kudos get the comment-only hint, and every other type gets the general one.
        if (StringUtils.equalsIgnoreCaseNullSafe(openType, "notes") || StringUtils.equalsIgnoreCaseNullSafe(openType, "kudos")) {

            etComment.setHint(getString(R.string.hint_only_comment));

        } else {
            etComment.setHint(getString(R.string.hint_comment));

        }


        // Notes and kudos hide the toggle row and keep the schedule icon, while nap shows the row,
        // hides the schedule icon and relabels the toggles.
        if (StringUtils.equalsIgnoreCaseNullSafe(openType, "notes")) {
            llTopLayout.setVisibility(View.GONE);
            title = getString(R.string.title_notes);
            btnStaffOnly.setSelected(true);

        } else if (StringUtils.equalsIgnoreCaseNullSafe(openType, "nap")) {
            llTopLayout.setVisibility(View.VISIBLE);
            ivScheduleIt.setVisibility(View.GONE);
            title = getString(R.string.title_nap);
            btnStaffOnly.setText("Start Nap");
            btnParentOnly.setText("End Nap");
            // With exactly one student, the cached record decides the toggles. If its nap is
            // running, End is preselected, Start is made unclickable and napStatus becomes N;
            // otherwise Start is preselected. If the id is not in the cache, neither toggle is
            // selected and napStatus stays Y. With several students, Start is preselected.
            List<String> items = new ArrayList<>(Arrays.asList(studentIds.split("\\s*,\\s*")));

            if (items.size() == 1) {
                for (Student currentStudent : PreBooApp.studentData.getData()) {

                    if (StringUtils.equalsIgnoreCaseNullSafe(String.valueOf(currentStudent.getStudentId()), items.get(0))) {

                        if (currentStudent.isNapStarted()) {
                            btnParentOnly.setSelected(true);
                            btnStaffOnly.setClickable(false);
                            napStatus = "N";


                        } else {
                            btnStaffOnly.setSelected(true);
                        }
                        break;
                    }

                }

            } else {
                btnStaffOnly.setSelected(true);
            }
        } else if (StringUtils.equalsIgnoreCaseNullSafe(openType, "kudos")) {
            llTopLayout.setVisibility(View.GONE);
            title = getString(R.string.title_kudos);
            btnStaffOnly.setSelected(true);
        }


        setupActionBar(title);
        // Paints the toggles to match the selections made above.
        updateToggleColors();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_schedule_it)
    public void onScheduleItClicked() {

        // The date dialog opens at the calendar's date. Confirming writes year, month and day and
        // goes straight into the time dialog, so cancelling the time dialog leaves the new date in
        // calendar but scheduledTime unchanged.
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // dateFormat is created here, and showTimePicker is reached only from this
                // callback, so it never formats with a null format.
                dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


                showTimePicker();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dpd.setAccentColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        dpd.show(getFragmentManager(), "Select date");


    }

    private void showTimePicker() {


        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The dialog opens at the calendar's hour and minute; the false argument turns off 24-hour
        // mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                String scheduleDate;
                // Only the date part is formatted, so reading the calendar before the new hour and
                // minute are set does not change the result.
                scheduleDate = dateFormat.format(calendar.getTime());


                String notificationMessage = "Schedule date " + scheduleDate + " at " + hourOfDay + " : " + minute;

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                // Hour and minute are joined as plain ints, so 14 and 30 give the formatted date
                // followed by 14:30:00, which kudos and notes then send with flag Y.
                scheduledTime = scheduleDate + " " + hourOfDay + ":" + minute + ":00";


                Toast.makeText(activity, notificationMessage, Toast.LENGTH_LONG).show();
            }
        }, hour, minute, false);

        tpd.setAccentColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        tpd.show(getFragmentManager(), "Select Time");
    }

}
