/*
 * Shared base for the app's screens: subclasses call its helpers to open other activities with a
 * fade animation, set up the toolbar as action bar, show and hide a blocking progress dialog, ask
 * for camera or storage permissions and log out. Most navigation helpers stack a new screen, while
 * the dashboard and splash helpers clear the task and finish this one. Permission answers come
 * back through onRequestPermissionsResult, which maps request codes 1001 and 1002 to empty hook
 * methods that subclasses override. Logout goes from a confirm dialog to a server call chosen by
 * role, and on success clears stored preferences and restarts at the splash screen.
 */
package com.example.capermint_android.preboo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.capermint_android.preboo.activities.student.DashboardActivityParent;
import com.example.capermint_android.preboo.activities.teacher.DashboardActivityTeacher;
import com.example.capermint_android.preboo.activities.teacher.SelectStudentActivity;
import com.example.capermint_android.preboo.model.Request;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.redwalltechnologies.MyPreBOO.R;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PreBooBaseActivity extends AppCompatActivity implements Request {

    //action bar
    protected ActionBar actionBar;

    private SweetAlertDialog alertDialog;
    /**
     * Holds only the dialog from the latest showProgress call; hideProgress dismisses that one.
     */
    private ProgressDialog progressDialog;
    /**
     * Context that subclasses set to themselves in onCreate; StudentSignUpActivity uses it for
     * toasts, colors and adapters.
     */
    protected Activity activity;
    /**
     * Sent as the "type" extra to either dashboard by routeToHome; it stays null unless a subclass
     * assigns it.
     */
    protected String type;


    /**
     * Starts the given screen on top of this one without finishing it, then replaces the default
     * animation with the fade.
     */
    public void openActivity(Context context, Class<?> activityClass) {
        startActivity(new Intent(context, activityClass));

        applyFadeTransition();
    }

    /**
     * Passes openType under the open_type extra; this screen stays on the back stack.
     */
    public void openSelectStudent(Context context, String openType) {
        final Intent selectStudentIntent = new Intent(context, SelectStudentActivity.class);
        selectStudentIntent.putExtra("open_type", openType);
        startActivity(selectStudentIntent);
        applyFadeTransition();
    }

    /**
     * Function to setup action bar
     *
     * @param title to display
     */
    public void setupActionBar(String title) {
        // actionBar must be filled first, as StudentSignUpActivity does with getSupportActionBar
        // after setSupportActionBar; otherwise this throws.
        if (actionBar == null) {
            throw new IllegalStateException("mActionBar should be set before calling the method");
        }
        // Shows the back arrow with the app's own icon; StudentSignUpActivity passes "" so no
        // title text appears.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_header_icon_back);
        if (title != null) {
            actionBar.setTitle(title);
        } else {
            // A null title is passed typed as CharSequence; a bare null would not compile against
            // the overloaded setTitle.
            actionBar.setTitle((CharSequence) null);
        }
    }

    /**
     * setupToolbar and setupActionBar(Toolbar) both only install the toolbar; neither fills
     * actionBar, so follow either with createActionBar or getSupportActionBar.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Gives the support action bar once a toolbar has been installed; assign the result to
     * actionBar before calling setupActionBar(String).
     */
    public ActionBar createActionBar() {
        return getSupportActionBar();
    }

    public void setupActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public TypedFile toTypedFile(String filePath) {
        TypedFile typedFile = null;
        if (StringUtils.hasValue(filePath)) {
            Uri uri = Uri.parse(filePath);
            if (uri != null) {
                File file = new File(uri.getPath());
                if (file != null) {
                    typedFile = new TypedFile("image/jpeg", file);
                }
            }
        }
        return typedFile;
    }

    /**
     * Passes the role as the is_teacher extra; this screen is not finished, so back returns here.
     */
    public void openLogin(boolean isTeacher){
        final Intent loginIntent = new Intent(this, GeneralLoginActivity.class);
        loginIntent.putExtra("is_teacher", isTeacher);
        startActivity(loginIntent);
        applyFadeTransition();
    }

    /**
     * Checks only CAMERA, not the two storage permissions that checkCameraPermission also
     * requests.
     */
    public boolean hasCameraPermission(Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When camera is already held the hook runs at once; otherwise one system prompt asks for
     * camera plus read and write storage under code 1001. The answer goes to the activity passed
     * in, so it must be a PreBooBaseActivity for the hooks to fire.
     */
    public void checkCameraPermission(Activity activity){

        if (hasCameraPermission(activity)){
            onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[] {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1001);
        }
    }

    /**
     * Cancel only closes the dialog; confirm dismisses it before starting the logout request.
     */
    public void confirmLogout(final boolean isTeacher){
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.app_name))
                .setContentText("Are you sure to want logout ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        performLogout(isTeacher);
                    }
                })
                .show();
    }

    /**
     * Picks the dashboard by role and starts it with NEW_TASK and CLEAR_TASK, so every earlier
     * screen is removed and back leaves the app; unlike routeToHome, no fade is applied.
     */
    public void openDashboard(boolean isTeacher){
        Class cls = null;
        if (isTeacher){
            cls = DashboardActivityTeacher.class;
        }else{
            cls = DashboardActivityParent.class;
        }

        Intent dashboardIntent = null;
        if (cls != null) {
            dashboardIntent = new Intent(this, cls);
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(dashboardIntent);
            finish();
        }
    }

    // show progress dialog
    public void showProgress() {
        // A new dialog is built on every call and the field keeps only the latest, so each
        // showProgress should be matched by one hideProgress before the next. It ignores back and
        // outside touches, so it stays until hideProgress runs.
        progressDialog = new ProgressDialog(PreBooBaseActivity.this, R.style.ProgressBarTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    // hide progress dialog
    public void hideProgress() {

        // Each dialog is dismissed only if it exists and is showing, so calling this with nothing
        // shown does nothing.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The role picks the teacher or parent logout call; one callback serves both. The dialog is
     * shown after the request is issued and hidden in both outcomes.
     */
    private void performLogout(boolean isTeacher) {
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                onLogoutSuccess(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                Log.e("ERROR LOGOUT", " Error : " + error);
                ToastUtils.showToast(PreBooBaseActivity.this, "Something went wrong !");
            }

            public void onLogoutSuccess(BaseResponse baseResponse, Response response) {
                hideProgress();
                // When the server answers but isSuccess is false, the dialog closes, nothing is
                // cleared and the user stays on this screen with no message.
                if (baseResponse.isSuccess()){

                    navigateToSplash();
                    Log.e("Success Logout :", "Response" + baseResponse.getMessage());
                }
            }
        };

        if (isTeacher){
            ApiClient.logOutTeacher(callback);
        }else{
            ApiClient.logOutParent(callback);
        }

        showProgress();
    }

    // move to home activity
    public void routeToHome() {
        // A stored unique_id counts as signed in, and the is_teacher preference then picks the
        // dashboard; without it the user goes to PreBooMainActivity. Either way this screen
        // finishes, so back does not return to it.
        String uniqueId = PreferenceHelper.getString(this, "unique_id");

        if (StringUtils.hasValue(uniqueId)) {
            Intent dashboardIntent = null;
            if (PreferenceHelper.getBoolean(this, "is_teacher")) {
                dashboardIntent = new Intent(this, DashboardActivityTeacher.class);
                dashboardIntent.putExtra("type", type);
            } else {
                dashboardIntent = new Intent(this, DashboardActivityParent.class);
                dashboardIntent.putExtra("type", type);

            }
            startActivity(dashboardIntent);
            applyFadeTransition();
            finish();
        } else {
            Intent mainIntent = new Intent(this, PreBooMainActivity.class);
            startActivity(mainIntent);
            applyFadeTransition();
            finish();
        }

    }

    // move to splash
    public void navigateToSplash() {
        // Splash becomes the only activity in a fresh task and every stored preference is cleared,
        // so a later routeToHome finds no unique_id.
        Intent mainIntent = new Intent(this, SplashActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        PreferenceHelper.clear(this);
        finish();
    }

    // set transition
    public void applyFadeTransition() {
        // overridePendingTransition only affects the transition started by the startActivity or
        // finish call just before it, so every helper here calls it immediately afterwards.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public void openStudentSignUp() {
        Intent studentSignUpIntent = new Intent(this, StudentSignUpActivity.class);
        startActivity(studentSignUpIntent);
        applyFadeTransition();
    }

    /**
     * Same pattern as checkCameraPermission but for read and write storage under code 1002, always
     * on this activity.
     */
    public void requestStoragePermissions(){
        if (hasStoragePermissions()) {
            onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
        }
    }

    /**
     * Both must be granted; if either is missing this returns false and requestStoragePermissions
     * asks for both again.
     */
    public boolean hasStoragePermissions(){
        int permissionCheckForWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckForRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheckForWrite == PackageManager.PERMISSION_GRANTED && permissionCheckForRead == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length != 0)
        {
            // Only the first entry decides: CAMERA for 1001 and READ_EXTERNAL_STORAGE for 1002, so
            // a refused storage grant under 1001 still reports camera as granted.
            if (requestCode == 1001){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Data Granted
                    onCameraPermissionGranted();
                }else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    onCameraPermissionDenied();
                }
            }
            if (requestCode == 1002){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Data Granted
                    onStoragePermissionGranted();
                }else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    onStoragePermissionDenied();
                }
            }
        }
    }

    /**
     * The four hooks do nothing here; subclasses override the ones they need. They run either from
     * the permission answer or directly when the permission was already held.
     */
    protected void onCameraPermissionGranted(){

    }

    protected void onCameraPermissionDenied(){

    }

    protected void onStoragePermissionGranted(){

    }

    protected void onStoragePermissionDenied(){

    }


}
