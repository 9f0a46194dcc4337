/*
 * Sends one compressed photo with a comment to a comma-separated list of students, either now or
 * at a picked date and time. onCreate reads the app-wide image path and the student ids,
 * compresses the image and shows a preview. The schedule icon chains a date picker into a time
 * picker, and both fill the shared calendar and scheduledTime. The create button builds the photo
 * part and calls ApiClient.addPhoto, and onDestroy clears the app-wide image path.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.example.capermint_android.preboo.utils.files.FileUtils;
import com.example.capermint_android.preboo.widgets.image.ImageTransformation;
import com.redwalltechnologies.MyPreBOO.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AddPhotoActivity extends PreBooBaseActivity {

    private static final String TAG = AddPhotoActivity.class.getSimpleName();
    @Bind(R.id.iv_image)
    ImageView ivImage;

    @Bind(R.id.et_comment)
    EditText etComment;

    @Bind(R.id.iv_schedule_it)
    ImageView ivScheduleIt;

    @Bind(R.id.ll_top)
    LinearLayout llTop;

    @Bind(R.id.btn_create)
    Button btnCreate;
    /**
     * Comma-separated ids from the csv_student_ids extra, sent to the server unchanged.
     */
    private String studentIds;
    /**
     * Result of FileUtils.compressImage; both the preview and the uploaded file come from it, and
     * with no value there is no preview and the photo part is null.
     */
    private String compressedPath;
    private String photoPath;
    /**
     * Set only in the date callback, so it is null until a date is picked; showTimePicker formats
     * with it and is reached only from there.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Shared by both pickers: the date callback writes year, month and day, the time callback
     * writes hour and minute, and each picker opens at the values already held here.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null until a time is confirmed; uploadPhoto then sends it with flag Y.
     */
    private String scheduledTime = null;


    // The comment is optional, so the entry is always accepted
    private boolean isCommentValid() {
        if (!StringUtils.hasValue(etComment.getText().toString())) {

        }
        return true;
    }

    private void showTimePicker() {


        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The picker opens at the calendar's current hour and minute; the false argument turns off
        // 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                String scheduleDate;
                // Formatting before the new hour and minute are set does not change the result,
                // since the pattern holds only the date.
                scheduleDate = dateFormat.format(calendar.getTime());


                String notificationMessage = "Schedule date " + scheduleDate + " at " + hourOfDay + " : " + minute;

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                // Hour and minute are appended as plain ints, so 14 and 30 give the formatted date
                // followed by 14:30:00.
                scheduledTime = scheduleDate + " " + hourOfDay + ":" + minute + ":00";


                Toast.makeText(activity, notificationMessage, Toast.LENGTH_LONG).show();
            }
        }, hour, minute, false);

        tpd.setAccentColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        tpd.show(getFragmentManager(), "Select Time");
    }

    /**
     * Sends the photo, comment and schedule. Progress is shown once the request is issued and
     * hidden in both callbacks. On failure the error is logged and shown, and the screen stays
     * open.
     */
    private void uploadPhoto() {


        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {

                hideProgress();

                // A reply that arrives but is not marked successful keeps the screen open, so the
                // user can tap create again.
                if (baseResponse.isSuccess()) {
                    //Success
                    ToastUtils.showToast(activity, "Photo Added Successfully");
                    finish();
                } else {
                    ToastUtils.showToast(activity, "Something Went Wrong");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                Log.e(TAG, "Error Adding photo " + error);
                ToastUtils.showToast(activity, "Something Went Wrong");
            }
        };

        String isSchedule;
        String sendTime = scheduledTime;
        // With no picked time, the flag is "N" and the current time is sent in the same
        // day-month-year order, without keeping it as a picked time for a retry.
        if (StringUtils.hasValue(scheduledTime)) {

            isSchedule = "Y";

        } else {
            isSchedule = "N";
            Calendar now = Calendar.getInstance();
            SimpleDateFormat sendTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
            sendTime = sendTimeFormat.format(now.getTime());

        }

        // buildPhotoFile returns null when there is no compressed path, and that null is passed to
        // addPhoto as is.
        ApiClient.addPhoto(studentIds, etComment.getText().toString(), buildPhotoFile(), isSchedule, sendTime, callback);


        showProgress();


    }

    /**
     * Wraps the compressed image as an image/jpeg part, parsing the path as a Uri and taking its
     * path component; it returns null when compressedPath has no value.
     */
    private TypedFile buildPhotoFile() {
        Uri uri;
        File file;
        TypedFile typedFile = null;
        if (StringUtils.hasValue(compressedPath)) {
            uri = Uri.parse(compressedPath);


            if (uri != null) {

                file = new File(uri.getPath());


                if (file != null) {
                    typedFile = new TypedFile("image/jpeg", file);

                }
            }
        }

        return typedFile;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        ButterKnife.bind(this);
        activity = this;
        actionBar = getSupportActionBar();
        setupActionBar(getString(R.string.title_add_photos));

        // Read from the app-wide field that onDestroy resets to an empty string.
        photoPath = PreBooApp.sharedImagePath;


        if (getIntent() != null && getIntent().hasExtra("csv_student_ids")) {
            studentIds = getIntent().getStringExtra("csv_student_ids");

            Log.e(TAG, "Selected Student Ids :" + studentIds);

        } else {
            ToastUtils.showToast(activity, "No students selected");
            finish();
        }

        compressedPath = FileUtils.compressImage(photoPath);

        if (StringUtils.hasValue(compressedPath)) {
            Log.e(TAG, "Compresssed Image Path =" + compressedPath);
            String imageLoaderPath = "file://" + compressedPath;
            Picasso.with(activity).load(imageLoaderPath).transform(new ImageTransformation(10, 0))
                    .resize(200, 200).into(ivImage);

        }


    }

    @OnClick(R.id.btn_create)
    public void onCreateButtonClikced() {
        // isCommentValid always returns true, so every debounced tap starts an upload.
        if (isCommentValid()) {
            uploadPhoto();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a later launch reads only a path that was set after this screen closed.
        PreBooApp.sharedImagePath = "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back like the system back key, and the base class result is still
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_schedule_it)
    public void onScheduleItClicked() {

        // The date dialog opens at the date held in calendar. Confirming it stores the date and
        // opens the time dialog at once, so cancelling the time dialog leaves scheduledTime as it
        // was even though the calendar date has already changed.
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


                showTimePicker();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dpd.setAccentColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        dpd.show(getFragmentManager(), "Select date");


    }

}
