/*
 * Login screen shared by teachers and parents, chosen by the "is_teacher" intent extra read in
 * onCreate. A tap on sign-in checks that an id was typed and that the terms box is ticked. It then
 * sends the id and the stored push token through ApiClient.teacherLogin or ApiClient.parentLogin.
 * A successful reply is saved through PreferenceHelper.saveUserData before openDashboard runs, and
 * a refusal or network failure only hides the progress indicator and shows a toast. The callbacks
 * use the inherited activity field, which onCreate assigns.
 */
package com.example.capermint_android.preboo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.capermint_android.preboo.gcm.RegistrationIntentService;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.redwalltechnologies.MyPreBOO.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeneralLoginActivity extends PreBooBaseActivity {

    public static final String TAG = GeneralLoginActivity.class.getSimpleName();

    @Bind(R.id.et_unique_id)
    EditText etUniqueId;

    @Bind(R.id.btn_sign_in)
    Button btnSignIn;

    @Bind(R.id.tv_text_login)
    TextView tvTextLogin;

    @Bind(R.id.tv_contact_no)
    TextView tvContactNo;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_sign_up_student)
    TextView tvSignUpStudent;

    @Bind(R.id.check_terms_n_conditions)
    AppCompatCheckBox checkTermsNConditions;

    @Bind(R.id.tv_terms_n_conditions)
    TextView tvTermsNConditions;

    /**
     * Returns true only when StringUtils.hasValue accepts the typed text; otherwise it shows a
     * toast and returns false, and the caller sends no request.
     */
    private boolean validateUniqueId() {
        boolean valid = false;
        if (!StringUtils.hasValue(etUniqueId.getText().toString())) {
            ToastUtils.showToast(this, "Enter valid UniqueId");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Runs the same checks in the same order for both roles: id first, then the terms box. Only
     * the API call and the refusal message differ between the branches.
     */
    @OnClick(R.id.btn_sign_in)
    public void onClickSignInButton() {
        // isTeacher has already been read from the intent in onCreate, so the mode cannot change
        // between showing the screen and signing in.
        if (isTeacher) {
            if (validateUniqueId()) {
                if (!checkTermsNConditions.isChecked()) {
                    Toast.makeText(activity, "You need to accept Terms and Condition to Login", Toast.LENGTH_SHORT).show();
                } else {
                    showProgress();
                    // On isSuccess the returned Data is saved before the dashboard opens, so
                    // getAuthKey and getUniqueId read it from then on. failure hides the
                    // progress and shows a message.
                    Callback<SimpleDataResponse> callback = new Callback<SimpleDataResponse>() {
                        @Override
                        public void success(SimpleDataResponse simpleDataResponse, Response response) {
                            hideProgress();
                            if (simpleDataResponse.isSuccess()) {
                                PreferenceHelper.saveUserData(activity, simpleDataResponse.getData(), isTeacher);
                                openDashboard(isTeacher);
                            } else {
                                ToastUtils.showToast(activity, "Teacher Id Is Invalid");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideProgress();
                            ToastUtils.showToast(activity, "Something went wrong !");
                        }
                    };
                    // The token is null if registration has not stored one yet, and it is sent to
                    // the server as it is.
                    String token = PreferenceHelper.getString(activity, "gcm_token");
                    Log.e(TAG, "=====Device Token========" + token);
                    ApiClient.teacherLogin(etUniqueId.getText().toString(), token, callback);
                }
            }
        } else {
            if (validateUniqueId()) {
                if (!checkTermsNConditions.isChecked()) {
                    Toast.makeText(activity, "You need to accept Terms and Condition to Login", Toast.LENGTH_SHORT).show();

                } else {
                    showProgress();
                    // Same flow as the teacher branch; saveUserData gets isTeacher false, so it
                    // stores the student name under the teacher_name key.
                    Callback<SimpleDataResponse> callback = new Callback<SimpleDataResponse>() {
                        @Override
                        public void success(SimpleDataResponse simpleDataResponse, Response response) {
                            hideProgress();
                            if (simpleDataResponse.isSuccess()) {
                                PreferenceHelper.saveUserData(activity, simpleDataResponse.getData(), isTeacher);
                                openDashboard(isTeacher);
                            } else {
                                ToastUtils.showToast(activity, "Parent Id Is Invalid");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideProgress();
                            ToastUtils.showToast(activity, "Something went wrong !");
                        }
                    };
                    String token = PreferenceHelper.getString(activity, "gcm_token");
                    Log.e(TAG, "=====Device Token========" + token);
                    // Sends the parent id with the same stored token read just above.
                    ApiClient.parentLogin(etUniqueId.getText().toString(), token, callback);
                }
            }
        }
    }

    /**
     * Defaults to parent mode and is overwritten in onCreate from the "is_teacher" extra.
     */
    private boolean isTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_login);
        ButterKnife.bind(this);
        // Must be set before any click, because the toasts and the login callbacks use activity as
        // their Context.
        activity = this;
        // Keeps the soft keyboard closed when the screen opens, even though the id field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setupToolbar(toolbar);
        actionBar = createActionBar();
        setupActionBar("");
        // Wraps the label in u tags so that Html.fromHtml shows it underlined, like a link.
        tvSignUpStudent.setText(Html.fromHtml("<u>" + "New Student?" + "</u>"));
        String token = PreferenceHelper.getString(activity, "gcm_token");
        // Repeats the check in PreBooApp.onCreate, so registration starts again here if the token
        // is still empty when this screen opens.
        if (TextUtils.isEmpty(token)) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
        // A missing extra gives false, so the screen opens in parent mode with the sign-up link
        // visible.
        isTeacher = getIntent().getBooleanExtra("is_teacher", false);
        if (isTeacher) {
            tvSignUpStudent.setVisibility(View.GONE);
            etUniqueId.setHint(getString(R.string.hint_unique_id));
            tvTextLogin.setText(getString(R.string.text_login));
        } else {
            tvSignUpStudent.setVisibility(View.VISIBLE);
            etUniqueId.setHint(getString(R.string.hint_parent_id));
            tvTextLogin.setText(getString(R.string.text_login_parent));

        }
        tvTermsNConditions.setText(Html.fromHtml(getResources().getString(R.string.i_agree_to_u_i_terms_and_conditions_i_u)));
        // LinkMovementMethod makes the links inside the HTML string respond to taps; Html.fromHtml
        // alone only styles them.
        tvTermsNConditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the super call still runs afterwards
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_sign_up_student)
    public void onSignUpStudentClick() {
        openStudentSignUp();
    }
}
