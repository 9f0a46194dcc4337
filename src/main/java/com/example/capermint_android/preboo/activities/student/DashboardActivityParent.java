/*
 * Runs the parent dashboard: a drawer with the user's name, id and profile picture, four tabs in a
 * view pager, and a toolbar bell with an unread badge. The badge shows the shared
 * PreBooApp.notificationCount, which onCreate fetches from the server and which is redrawn when
 * the menu is built, on resume and on each NotificationEvent from the event bus. Tapping the
 * header picture or edit icon offers camera or gallery; each choice first asks the base class for
 * permission, then starts an activity for result, and onActivityResult turns the returned image
 * into a file path that uploadProfileImage compresses and sends. A result from the notification
 * screen switches to the first tab and keeps the chosen notification for getNotificationData.
 */
package com.example.capermint_android.preboo.activities.student;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.FeedbackActivity;
import com.example.capermint_android.preboo.activities.HelpActivity;
import com.example.capermint_android.preboo.activities.NotificationActivity;
import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.adapter.ParentPagerAdapter;
import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.model.event.NotificationEvent;
import com.example.capermint_android.preboo.model.event.ProfilePictureUpdate;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.NotificationCount;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.example.capermint_android.preboo.utils.files.FileUtils;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.github.clans.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.redwalltechnologies.MyPreBOO.R;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as its own drawer item listener, registered in onCreate, and relies on the base activity
 * for the activity and type fields and for the progress, permission, transition and logout
 * helpers.
 */
public class DashboardActivityParent extends PreBooBaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = DashboardActivityParent.class.getSimpleName();
    /**
     * Used both to start the notification screen and to recognise its result in onActivityResult.
     */
    public static int notificationRequestCode = 121;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.fl_fab)
    FrameLayout flFab;
    @Bind(R.id.fab_add_event)
    FloatingActionButton fabAddEvent;
    /**
     * Not bound by ButterKnife; looked up by hand in onCreate, together with the header's image
     * view.
     */
    NavigationView navigationView;
    RoundedImageView profileImageView;

    /**
     * Zero until the notification screen returns OK, then holds notificationRequestCode;
     * setLastRequestCode lets other code reset it.
     */
    private int lastRequestCode = 0;
    /**
     * Badge and bell come from the toolbar menu's action view, so both stay null until
     * onCreateOptionsMenu runs; updateNotificationBadge checks for this.
     */
    private TextView notificationBadge;
    private ParentPagerAdapter pagerAdapter;
    /**
     * Tab order matters: setupViewPager opens index 1 for event-type intents, and showTutorial
     * points at tabs 0 to 3 by position.
     */
    private CharSequence[] tabTitles = {"Activity", "Calendar", "Messages", "Download"};
    private ImageView notificationBell;
    /**
     * Last notification handed back by the notification screen; a result without data leaves it
     * unchanged.
     */
    private NotificationData notificationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Registered here and unregistered in onDestroy, so NotificationEvent posts reach
        // onUpdateDataEvent for the whole life of the activity.
        EventBus.getDefault().register(this);
        // Must come after setContentView and before flFab, fabAddEvent, pager or tabLayout are
        // used below, since it fills those fields from the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupActionBar(toolbar);

        activity = this;
        setupActionBar(toolbar);
        final DrawerLayout drawer =
                (DrawerLayout) findViewById(R.id.drawer_layout);

        // When no class name is stored, the toolbar keeps its default title.
        String title = PreferenceHelper.getString(activity, "class_name");

        if (StringUtils.hasValue(title)) {
            toolbar.setTitle(title);
        }

        // Read before setupViewPager, which uses it to choose the starting tab.
        type = getIntent().getStringExtra("type");

        fab = (FloatingActionButton) findViewById(R.id.fab);

        flFab.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        fabAddEvent.setVisibility(View.GONE);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        profileImageView = (RoundedImageView) header.findViewById(R.id.iv_user_image);
        ImageView ivEdit = (ImageView) header.findViewById(R.id.iv_edit);
        // The edit icon and the picture itself both open the camera or gallery choice and close
        // the drawer.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
                drawer.closeDrawer(Gravity.START);
            }
        });

        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
                drawer.closeDrawer(Gravity.START);
            }
        });

        TextView tvName = (TextView) header.findViewById(R.id.tv_name);
        TextView tvId = (TextView) header.findViewById(R.id.tv_id);

        String name = PreferenceHelper.getString(activity, "teacher_name");
        String id = PreferenceHelper.getString(activity, "unique_id");
        String imagePath = PreferenceHelper.getString(activity, "profile_image");
        tvName.setText(name);
        tvId.setText("Student Id : " + id);
        BorderTransformation borderTransformation = new BorderTransformation();
        borderTransformation.setBorder(ContextCompat.getColor(activity, R.color.side_menu), 10);
        // load the profile image with a border into the drawer header
        if (StringUtils.hasValue(imagePath)) {
            Picasso.with(activity)
                    .load(imagePath)
                    .transform(borderTransformation)
                    .placeholder(R.drawable.placeholder)
                    .into(profileImageView);
        } else {
            // With no stored URL the placeholder itself gets the border, so the header still shows
            // a framed image.
            Picasso.with(activity).load(R.drawable.placeholder).transform(borderTransformation).into(profileImageView);
        }

        tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.tab_unselected_color),
                ContextCompat.getColor(activity, R.color.white));
        setupViewPager();

        // The count goes into PreBooApp.notificationCount, which updateNotificationBadge reads. A failed
        // request or an unsuccessful reply leaves the previous value. If the menu is not built
        // yet, the badge picks the value up in onCreateOptionsMenu.
        ApiClient.getStudentNotificationCount(new Callback<NotificationCount>() {
            @Override
            public void success(NotificationCount notificationCount, Response response) {
                if (notificationCount.isSuccess()) {
                    PreBooApp.notificationCount = notificationCount.getCount();
                    updateNotificationBadge();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);

        // The bell is a custom action view, so its clicks are handled by this listener and not by
        // onOptionsItemSelected.
        FrameLayout notificationsMenu = (FrameLayout) menu.findItem(R.id.action_notifications).getActionView();

        notificationsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NotificationActivity.class);
                // Started for result so onActivityResult can switch tabs and store the chosen
                // notification when this screen returns RESULT_OK.
                startActivityForResult(intent, notificationRequestCode);
                applyFadeTransition();
            }
        });

        notificationBadge = (TextView) notificationsMenu.findViewById(R.id.tv_notifcation_badge);
        notificationBell = (ImageView) notificationsMenu.findViewById(R.id.iv_bell);

        // First point where the badge view exists; the count may already have arrived from the
        // request in onCreate.
        updateNotificationBadge();
        // Called after the bell is assigned above, because the last tutorial step points at it.
        showTutorial();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the default bus would keep
        // referencing the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // notificationCount is static and may change while another screen is in front.
        updateNotificationBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(NotificationEvent event) {
        updateNotificationBadge();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns to the first tab, and leaves the screen
        // only from the first tab: on Messages (index 2), one press goes to Activity (index 0) and
        // a second press leaves.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_logout) {
            confirmLogout(false);
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(this, HelpActivity.class));
            applyFadeTransition();
        } else if (id == R.id.nav_send_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
            applyFadeTransition();

        } else if (id == R.id.nav_terms_n_conditions) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://school-app.example/pages/terms_of_service/"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_privacy_policy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://school-app.example/pages/privacy_policy/"));
            startActivity(browserIntent);
        }

        // The drawer closes after every item, including logout, and returning true marks the item
        // as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Lets other code reset the value that onActivityResult stored, for example back to 0 after
     * reacting to it.
     */
    public void setLastRequestCode(int lastRequestCode) {
        this.lastRequestCode = lastRequestCode;
    }

    private void setupViewPager() {
        pagerAdapter = new ParentPagerAdapter(getSupportFragmentManager(), tabTitles);
        pager.setAdapter(pagerAdapter);
        // A limit of 3 with four tabs keeps every other page alive beside the current one, so
        // switching tabs does not rebuild their fragments.
        pager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(pager);

        // hasValue guards against a null type; a type equal to PreBooApp.eventTable, ignoring
        // case, opens index 1, which is Calendar in tabTitles order.
        if (StringUtils.hasValue(type) && StringUtils.equalsIgnoreCaseNullSafe(type, PreBooApp.eventTable)) {
            pager.setCurrentItem(1);
        }
    }

    // step-by-step tutorial over the tabs and the notification bell
    private void showTutorial() {

        ShowcaseConfig config = new ShowcaseConfig();
        // Waits 200 ms before each step is shown.
        config.setDelay(200L);
        // The library keys its record of a finished sequence on this id string, so a new id would
        // show the tutorial again.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "2");
        sequence.setConfig(config);

        // The TabLayout's first child is taken as the strip holding the tab views, and its
        // children 0 to 3 are the four tabs; this needs setupViewPager to have created them first.
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0), "Explore Activities from here", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1), "Explore Calender events from here", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2), "View messages from here", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(3), "Explore Documents from here", "NEXT");
        sequence.addSequenceItem(notificationBell, "View notifications from here", "GOT IT");

        sequence.start();
    }

    /**
     * Called after a successful upload; reads the stored profile_image value and redraws the
     * header picture with a border of width 8.
     */
    private void loadProfileImage() {

        BorderTransformation borderTransformation = new BorderTransformation();
        borderTransformation.setBorder(ContextCompat.getColor(this, R.color.side_menu), 8);

        String imagePath = PreferenceHelper.getString(activity, "profile_image");
        Picasso.with(this)
                .load(imagePath)
                .transform(borderTransformation)
                .placeholder(R.drawable.placeholder)
                .into(profileImageView);

    }

    private void showImageSourceDialog() {

        Log.e(TAG, "=== On edit Button Clicked");
        final CharSequence[] items = {"Camera", "Gallery"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Select from");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int itemPosition) {
                // Position 0 is Camera and 1 is Gallery, matching items; each only asks for
                // permission, and the picker itself starts in the matching granted callback.
                if (itemPosition == 0) {
                    launchCamera();
                } else if (itemPosition == 1) {
                    launchGallery();
                }
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    private void launchCamera() {
        // The camera intent itself is started from onCameraPermissionGranted.
        checkCameraPermission(this);
    }

    @Override
    protected void onCameraPermissionGranted() {
        super.onCameraPermissionGranted();

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(PreBooApp.getInstance().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = FileUtils.createImageOutputFile();
            // The file URI tells the camera app where to write the full image; request code 402
            // routes its result to the camera branch of onActivityResult.
            Uri photoURI = Uri.fromFile(photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 402);
        }
    }

    @Override
    protected void onCameraPermissionDenied() {
        super.onCameraPermissionDenied();
    }

    private void launchGallery() {
        // The picker itself is started from onStoragePermissionGranted.
        requestStoragePermissions();
    }

    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        // Asks for any image type through a chooser; request code 403 routes the result to the
        // gallery branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 403);
    }

    @Override
    protected void onStoragePermissionDenied() {
        super.onStoragePermissionDenied();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned data is not used; an intent is built from the captured file's URI instead,
        // and its file scheme makes getFileFromIntent return the path directly.
        if (requestCode == 402 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            Uri imageUri = Uri.fromFile(FileUtils.getCapturedImageFile());
            intent.setData(imageUri);

            try {
                uploadProfileImage(getFileFromIntent(intent).getAbsolutePath());
            } catch (Exception e) {
                Log.e(TAG, "Exception getting result" + e);
            }
        } else if (requestCode == 403 && resultCode == RESULT_OK && data != null) {

            // The picked URI is turned into a file path by FileUtils; any exception shows "Image
            // not updated" instead of uploading.
            final Uri dataUri = data.getData();
            try {
                String path = FileUtils.getRealPathFromUri(dataUri);
                Log.e(TAG, "Image Path ========" + path);
                uploadProfileImage(path);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(activity, "Image not updated");
            }
        } else if (requestCode == notificationRequestCode && resultCode == RESULT_OK) {
            // Marks the notification screen as the last result for getLastRequestCode, then shows
            // the first tab.
            lastRequestCode = requestCode;
            pager.setCurrentItem(0);
            if (data != null) {
                notificationData = data.getParcelableExtra("notification_data");
            }
        }

    }

    private File getFileFromIntent(Intent intent) throws Exception {

        String imageFilePath = null;

        Uri mediaUri = intent.getData();

        String scheme = mediaUri.getScheme();
        boolean googlePhotosUri = mediaUri.toString().startsWith("content://com.google.android");
        // True on API 19 and above, which turns off the cursor branch below.
        final boolean shouldFetchRealPathFromUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        Log.d("test_rotation", "performInBackground()");

        // before KitKat a plain content URI is resolved through its data column
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme) && !googlePhotosUri && !shouldFetchRealPathFromUri) {

            Log.e("test_rotation", "performInBackground(). 1");

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Queries the DATA column; a null or empty cursor leaves the path null, which the
            // check below turns into an IOException.
            Cursor cursor = PreBooApp.getInstance().getContentResolver().query(mediaUri, filePathColumn, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imageFilePath = cursor.getString(columnIndex);
                }

                // Closed whether or not a row was found.
                cursor.close();
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {

            Log.e("test_rotation", "performInBackground(). 2");

            imageFilePath = mediaUri.getPath();
        } else {
            Log.e("test_rotation", "performInBackground(). 3");
            imageFilePath = FileUtils.getRealPathFromUri(mediaUri);
        }

        // isEmpty catches both null and empty paths.
        if (TextUtils.isEmpty(imageFilePath)) {
            throw new IOException("Can't find a filepath for URI " + mediaUri.toString());
        }

        Log.e("test_rotation", "performInBackground(). END, imageFilePath = " + imageFilePath);

        return new File(imageFilePath);
    }

    /**
     * Uploads a compressed copy rather than the original file; the progress indicator shown just
     * before the request is hidden in both callbacks.
     */
    private void uploadProfileImage(String filePath) {

        Log.e(TAG, "Update Profile Image Path :" + filePath);

        String compressedPath = FileUtils.compressImage(filePath);

        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {

                hideProgress();
                if (baseResponse.isSuccess()) {
                    // Saves the reply's image path through PreferenceHelper, then notifies other
                    // subscribers and redraws the header from it.
                    PreferenceHelper.putString(activity, baseResponse.getProfile_image(),
                            "profile_image");
                    ToastUtils.showToast(activity, "Profile picture updated.");

                    // Other screens subscribed to ProfilePictureUpdate can refresh their copy of
                    // the picture.
                    EventBus.getDefault().post(new ProfilePictureUpdate(true));

                    loadProfileImage();

                } else {
                    ToastUtils.showToast(activity, "Image not updated");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                // A failed request is only logged; no toast is shown.
                Log.e(TAG, "Failure Update Image : " + error);
            }
        };

        TypedFile typedFile = toTypedFile(compressedPath);
        showProgress();
        ApiClient.updateStudentProfileImage(typedFile, callback);
    }


    /**
     * Holds notificationRequestCode after the notification screen returned OK, otherwise 0, unless
     * setLastRequestCode changed it.
     */
    public int getLastRequestCode() {
        return lastRequestCode;
    }

    /**
     * Null until a notification result carries notification_data.
     */
    public NotificationData getNotificationData() {
        return notificationData;
    }

    /**
     * Hides the badge at zero and shows it otherwise, always setting the text: a count of 0 leaves
     * an invisible "0", and a count of 7 shows "7". Does nothing before the menu exists.
     */
    public void updateNotificationBadge() {
        if (notificationBadge != null) {
            notificationBadge.setVisibility(PreBooApp.notificationCount == 0 ? View.INVISIBLE : View.VISIBLE);
            notificationBadge.setText(String.valueOf(PreBooApp.notificationCount));
        }
    }
}
