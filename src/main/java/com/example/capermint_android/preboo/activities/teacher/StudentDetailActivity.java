/*
 * Shows one student's profile. The Student passed as the "student" extra supplies the id,
 * loadStudentDetail fetches the full record through ApiClient, and bindStudentDetails copies it
 * into the header and form views when the response arrives. A progress indicator is shown for the
 * request and hidden on both success and failure. The border transformation is created in onCreate
 * before the request is sent, because binding applies it to the photo.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.model.StudentDetail;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.StudentDetailResponse;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.redwalltechnologies.MyPreBOO.R;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This activity show the student info to user.
 */
public class StudentDetailActivity extends PreBooBaseActivity {


    // TAG used for debugging purpose.
    private static final String TAG = StudentDetailActivity.class.getSimpleName();

    // Default profile image URL.
    private static String DEFAULT_IMAGE_URL = "http://images.example/default_profile.jpg";
    @Bind(R.id.fl_main)
    FrameLayout flMain;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_image)
    RoundedImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id)
    TextView tvId;
    // Edit text components in the activity.
    @Bind(R.id.et_school_name)
    EditText etSchoolName;
    @Bind(R.id.et_room_name)
    EditText etRoomName;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.et_parent_name_one)
    EditText etParentNameOne;
    @Bind(R.id.tv_parent_contact_one)
    TextView tvParentContactOne;
    @Bind(R.id.et_parent_name_two)
    EditText etParentNameTwo;
    @Bind(R.id.tv_parent_contact_two)
    TextView tvParentContactTwo;

    // Student object containing student info.
    private Student student;

    // DetailResponse received from server.
    private StudentDetailResponse studentDetailResponse;

    // This object is to apply the border to the profile pic.
    private BorderTransformation imageTransformation;

    /**
     * The callback stores the response in the field before calling bindStudentDetails, which reads
     * it from there instead of taking a parameter. An unsuccessful response or null data leaves
     * the views at their layout defaults with no message, and a network failure is only logged.
     */
    private void loadStudentDetail() {
        Callback<StudentDetailResponse> callback = new Callback<StudentDetailResponse>() {
            @Override
            public void success(StudentDetailResponse studentDetailResponse, Response response) {
                hideProgress();
                if (studentDetailResponse.isSuccess()) {
                    if (studentDetailResponse.getData() != null) {
                        // The outer-class qualifier is needed because the callback parameter has
                        // the same name as the field.
                        StudentDetailActivity.this.studentDetailResponse = studentDetailResponse;
                        bindStudentDetails();

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                Log.e(TAG, "===Error getting response===" + error);
            }
        };
        showProgress();
        // The numeric id is sent as a string, and student must be non-null, so the launching
        // intent has to carry the "student" extra.
        ApiClient.getStudentDetail(String.valueOf(student.getStudentId()), callback);
    }


    /**
     * Only reached after the data has been checked non-null. Picasso shows the placeholder until
     * the photo loads and then draws it with the border.
     */
    private void bindStudentDetails() {
        StudentDetail studentDetail = studentDetailResponse.getData();

        // Binding student profile photo.
        Picasso.with(activity)
                .load(studentDetail.getProfileImage())
                .placeholder(R.drawable.placeholder)
                .transform(imageTransformation)
                .into(ivImage);

        // Binding student name.
        tvName.setText(studentDetail.getStudentName());

        // Binding student id.
        tvId.setText("STUDENT ID : " + studentDetail.getUnique_id());

        // Binding student school name.
        etSchoolName.setText(studentDetail.getSchoolName());

        // Binding student room name.
        etRoomName.setText(studentDetail.getRoom());

        // Binding student address.
        etAddress.setText(studentDetail.getAddress());

        // Binding student parent name.
        if (studentDetail.getParentArray() != null && studentDetail.getParentArray().size() > 0) {
            // At most two parent names are shown. With a list of exactly two, both appear. With
            // one, or with three or more, the second field shows "--" because the size must equal
            // 2. For example, three names give the first name and "--".
            etParentNameOne.setText(studentDetail.getParentArray().get(0));
            if (studentDetail.getParentArray().size() == 2)
                etParentNameTwo.setText(studentDetail.getParentArray().get(1));
            else etParentNameTwo.setText("--");
        } else {
            // A null or empty list shows "--" in both name fields.
            etParentNameOne.setText("--");
            etParentNameTwo.setText("--");
        }

        // Binding student contact numbers.
        if (studentDetail.getContactArray() != null && studentDetail.getContactArray().size() > 0) {
            // Contact numbers follow the same rule as names: the first entry always, the second
            // only when the list has exactly two, and "--" otherwise.
            tvParentContactOne.setText(studentDetail.getContactArray().get(0));
            if (studentDetail.getContactArray().size() == 2)
                tvParentContactTwo.setText(studentDetail.getContactArray().get(1));
            else tvParentContactTwo.setText("--");
        } else {
            tvParentContactOne.setText("--");
            tvParentContactTwo.setText("--");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        ButterKnife.bind(this);
        activity = this;
        setupToolbar(toolbar);
        actionBar = getSupportActionBar();
        // The title is left empty because the student's name is shown in tvName.
        setupActionBar("");

        // Getting student from intent object.
        student = getIntent().getParcelableExtra("student");
        Log.e(TAG, "===Student Object===" + student);
        imageTransformation = new BorderTransformation();
        // The border uses the side_menu colour with a width of 5, and it must be set before
        // loadStudentDetail so the photo is drawn with it.
        imageTransformation.setBorder(ContextCompat.getColor(activity, R.color.side_menu), 5);
        loadStudentDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like Back, and the item is still passed on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
