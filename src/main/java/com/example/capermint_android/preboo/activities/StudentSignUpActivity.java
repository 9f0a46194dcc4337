/*
 * Lets a parent register a student: the screen loads the school list on open, collects a student
 * name, one or two parent names and one or two phone numbers with country codes, and sends them
 * with the id of the school whose name was typed. The second name and number rows stay hidden
 * until the user taps the add icon at the right of the first field; two flags track whether they
 * are shown, and submitSignUp reads the second values only when the matching flag is set. Pressing
 * sign up runs validateInput, then the terms checkbox check, then the request, and the screen
 * closes when the server reports success. The schools list links the two network calls:
 * loadSchoolNames fills it, and getSelectedSchoolId reads it during validation and submission.
 */
package com.example.capermint_android.preboo.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.DataArrayResponse;
import com.example.capermint_android.preboo.network.response_models.School;
import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.example.capermint_android.preboo.utils.ViewHeightAnimator;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class to performed action on student sign up activity
 */
public class StudentSignUpActivity extends PreBooBaseActivity {

    public static final String TAG = StudentSignUpActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_parent_name_one)
    EditText etParentNameOne; // parent one edit text
    @Bind(R.id.auto_school_name)
    AutoCompleteTextView autoSchoolName;  // School auto complete edit text
    @Bind(R.id.et_student_name)
    EditText etStudentName;  // student name
    @Bind(R.id.et_parent_name_two)
    EditText etParentNameTwo;  // 2nd parent name
    @Bind(R.id.et_parent_contact_no_one)
    EditText etParentContactNoOne; // 1st contact number
    @Bind(R.id.et_parent_contact_no_two)
    EditText etParentContactNoTwo; // 2nd contact number
    @Bind(R.id.btn_sign_up)
    Button btnSignUp;
    @Bind(R.id.ll_pre_boo_sign_up)
    LinearLayout llPreBooSignUp;   // layout pre boo sign up
    @Bind(R.id.sp_mobile_no_one)
    AppCompatSpinner spMobileNoOne;
    @Bind(R.id.ll_contact_one)
    LinearLayout llContactOne;
    @Bind(R.id.sp_mobile_no_two)
    AppCompatSpinner spMobileNoTwo;
    @Bind(R.id.ll_contact_two)
    LinearLayout llContactTwo;
    @Bind(R.id.check_terms_n_conditions)
    AppCompatCheckBox checkTermsNConditions;
    @Bind(R.id.tv_terms_n_conditions)
    TextView tvTermsNConditions;   // text view terms  and conditions

    /**
     * Set true only when the add icon expands the second parent field and false when the remove
     * icon hides it; submitSignUp ignores any text left in a hidden field.
     */
    boolean parentTwoVisible = false;   // boolean parent two visible
    /**
     * Same role for the second contact row, which holds its own code spinner and number field.
     */
    boolean contactTwoVisible = false;  // boolean contact two visible
    /**
     * Null until getAllSchools succeeds; getSelectedSchoolId treats null as "not loaded".
     */
    private ArrayList<School> schools;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_sign_up);
        // Must follow setContentView, since the binder looks the views up in the layout just set;
        // before it every bound field is null.
        ButterKnife.bind(this);
        // Listeners and callbacks below use activity as their Context.
        activity = this;

        // Keeps the keyboard closed when the screen opens, even though the form starts with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Order matters: getSupportActionBar gives the toolbar only after setSupportActionBar, and
        // setupActionBar throws if actionBar is still null. The empty title leaves only the back
        // arrow.
        setSupportActionBar(toolbar);  // set toolbar as action bar
        actionBar = getSupportActionBar(); // get action bar from toolbar
        setupActionBar("");

        //  Get available ISO Country Names
        String[] countries = Locale.getISOCountries();
        Log.e(TAG, "Country : " + countries.toString());

        // Tints both spinner backgrounds white, matching the white text set on their selected rows
        // below.
        spMobileNoOne.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);
        spMobileNoTwo.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Both spinners share one adapter over ToastUtils.phoneCodes; the selected item's text is
        // the prefix later joined to each number.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ToastUtils.phoneCodes);

        // attaching data adapter to spinner
        spMobileNoOne.setAdapter(dataAdapter);
        spMobileNoTwo.setAdapter(dataAdapter);
        // Selects the first code in each spinner and colors its shown row white; the listeners
        // below do the same for every later choice.
        spMobileNoOne.setSelection(0,true);
        spMobileNoTwo.setSelection(0,true);
        ((TextView) spMobileNoOne.getSelectedView()).setTextColor(ContextCompat.getColor(activity,R.color.white));
        ((TextView) spMobileNoTwo.getSelectedView()).setTextColor(ContextCompat.getColor(activity,R.color.white));


        // The row is a TextView because the adapter uses simple_spinner_dropdown_item, so the cast
        // holds; without this a new selection would show in the default text color.
        spMobileNoOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(ContextCompat.getColor(StudentSignUpActivity.this.activity,R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spMobileNoTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(ContextCompat.getColor(StudentSignUpActivity.this.activity,R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        activity = this;

        // touch on the add / remove icon to show or hide the second parent name
        etParentNameOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // index 2 is the right compound drawable; a touch elsewhere edits the text
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (etParentNameOne.getRight() - etParentNameOne.getCompoundDrawables()[2].getBounds().width())) {
                    // Example: with the field's right edge at 1000 px and a 60 px icon, a release
                    // at x 940 or beyond toggles. Returning true then consumes the touch. Showing
                    // animates the height open, while hiding sets GONE at once and leaves the text
                    // in place.
                    if (!parentTwoVisible) {
                        if (etParentNameTwo.getVisibility() == View.GONE) {
                            ViewHeightAnimator.expand(etParentNameTwo);
                            parentTwoVisible = true;
                            etParentNameOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_remove, 0);
                        }
                    } else {
                        //hide the parent two view
                        etParentNameTwo.setVisibility(View.GONE);
                        parentTwoVisible = false;
                        etParentNameOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_add, 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // touch on the add / remove icon to show or hide the second contact
        etParentContactNoOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // index 2 is the right compound drawable; a touch elsewhere edits the text
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (etParentContactNoOne.getRight() - etParentContactNoOne.getCompoundDrawables()[2].getBounds().width())) {
                    // Same toggle as for the parent name, applied to the whole second contact row
                    // so its spinner and number field appear and disappear together.
                    if (!contactTwoVisible) {
                        if (llContactTwo.getVisibility() == View.GONE) {
                            ViewHeightAnimator.expand(llContactTwo);
                            contactTwoVisible = true;
                            etParentContactNoOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_remove, 0);
                        }
                    } else {
                        //hide the contact two view
                        llContactTwo.setVisibility(View.GONE);
                        contactTwoVisible = false;
                        etParentContactNoOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_add, 0);
                    }
                    return true;
                }
                return false;
            }
        });
        //btn_sign_up for sign up
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput shows its own message on failure, and the terms check runs only on
                // a valid form, so each tap produces at most one message.
                if (validateInput()) {
                    if (!checkTermsNConditions.isChecked()){
                        Toast.makeText(activity, "You need to accept Terms and Condition to SignUp", Toast.LENGTH_SHORT).show();
                    } else{
                        submitSignUp();
                    }

                }

            }
        });
        // Starts the school request at once; the blocking progress dialog it shows stays up until
        // the list arrives or fails.
        loadSchoolNames();

        // The string resource is parsed as HTML and LinkMovementMethod makes any link in it
        // tappable.
        tvTermsNConditions.setText(Html.fromHtml(getResources().getString(R.string.i_agree_to_u_i_terms_and_conditions_i_u)));
        tvTermsNConditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * submit sign up to server
     */
    private void submitSignUp() {
        // Slot 1 of each array stays null when the second field is empty or hidden. Contacts are
        // the selected code joined to the number with no separator, e.g. "+1" and "5551234" give
        // "+15551234".
        String[] parentNames = new String[2];
        String[] parentContacts = new String[2];
        parentNames[0] = etParentNameOne.getText().toString();
        parentContacts[0] = spMobileNoOne.getSelectedItem().toString() + etParentContactNoOne.getText().toString();
        // hasValue filters out an empty second field, so a shown but blank row is sent as null
        // just like a hidden one.
        if (parentTwoVisible && StringUtils.hasValue(etParentNameTwo.getText().toString())) {
            parentNames[1] = etParentNameTwo.getText().toString();
        }
        if (contactTwoVisible && StringUtils.hasValue(etParentContactNoTwo.getText().toString())) {
            parentContacts[1] = spMobileNoTwo.getSelectedItem().toString() + etParentContactNoTwo.getText().toString();
        }
        retrofit.Callback<SimpleDataResponse> callback = new retrofit.Callback<SimpleDataResponse>() {
            @Override
            public void success(SimpleDataResponse simpleDataResponse, Response response) {
                onSignUpSuccess(simpleDataResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog closes and the form stays filled in for another try.
                hideProgress();
                Log.e(TAG, "Error Sign up :" + error);
                ToastUtils.showToast(activity, "Something went wrong !");
            }

            // Shows whatever message the server sent, and closes the screen when it reports
            // success.
            public void onSignUpSuccess(SimpleDataResponse simpleDataResponse, Response response) {
                hideProgress();
                ToastUtils.showToast(activity, simpleDataResponse.getMessage());
                // The message shows in both cases, so a server refusal reaches the user; only
                // success finishes and returns to the previous screen.
                if (simpleDataResponse.isSuccess()) {
                    finish();
                }
            }
        };

        // The school id is looked up again by exact name; validation has already confirmed it
        // resolves to a value.
        ApiClient.signUp(getSelectedSchoolId(), etStudentName.getText().toString(), parentNames,
                parentContacts, callback);

        // The dialog is shown after the request is issued and hidden by either callback branch.
        showProgress();
    }

    /**
     * Function to get all school names
     **/
    private void loadSchoolNames() {
        showProgress();
        ApiClient.getAllSchools(new retrofit.Callback<DataArrayResponse<School>>() {
            @Override
            public void success(DataArrayResponse<School> schoolDataArrayResponse, Response response) {
                onSchoolsLoaded(schoolDataArrayResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure schools stays null, so every sign-up attempt stops at "Enter school
                // name"; the user is told the list did not load.
                hideProgress();
                ToastUtils.showToast(activity, "Failed to load Schools");
            }

            public void onSchoolsLoaded(DataArrayResponse<School> schoolDataArrayResponse, Response response) {
                hideProgress();
                // A reply with isSuccess false also leaves schools null, so validation keeps
                // asking for the school name.
                if (schoolDataArrayResponse.isSuccess()) {
                    schools = new ArrayList<>();
                    schools.addAll(schoolDataArrayResponse.getData());
                    // Suggestions come from getSchoolNames, while getSelectedSchoolId compares the
                    // typed text with getSchool_name of the stored schools, so a picked suggestion
                    // resolves only when the two names are equal.
                    ArrayAdapter<String> schoolAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, schoolDataArrayResponse.getSchoolNames());
                    autoSchoolName.setAdapter(schoolAdapter);
                }
            }
        });

    }

    /*
   validate sign up input
    */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first gap, so only one toast shows: with
        // both student name and school empty the user sees only "Enter student name". The second
        // parent and contact are optional and not checked.
        boolean isFormValid = false;

        if (!StringUtils.hasValue(etStudentName.getText().toString())) {
            ToastUtils.showToast(activity, "Enter student name");
        } else if (!StringUtils.hasValue(etParentNameOne.getText().toString())) {
            ToastUtils.showToast(activity, "Enter parent one");
        } else if (!StringUtils.hasValue(etParentContactNoOne.getText().toString())) {
            ToastUtils.showToast(activity, "Enter contact");
        } else if (!StringUtils.hasValue(getSelectedSchoolId())) {
            ToastUtils.showToast(activity, "Enter school name");
        } else {
            isFormValid = true;
        }

        return isFormValid;

    }

    // get selected school id
    private String getSelectedSchoolId() {
        // school list not loaded yet
        if (schools == null) {
            return null;
        }
        // Linear scan with case-sensitive equals: typing "oak school" for a school stored as "Oak
        // School" gives null. With duplicate names the first school's id wins.
        for (School school : schools) {
            if (school.getSchool_name().equals(autoSchoolName.getText().toString())) {
                return school.getSchool_id();
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and acts like the back button; the
        // item still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
