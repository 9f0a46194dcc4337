/*
 * Runs the teacher's main screen: a four-tab pager (students, check-in, messages, calendar), a
 * navigation drawer with the profile photo, and overlay menus for sharing content. onCreate wires
 * the views, then asks the server for the student list; the tabs are built only when that call
 * succeeds, and the message and notification counts arrive by separate calls. Photo flows go
 * through a camera or storage permission check, then the permission-granted callback starts a
 * capture or picker. The pickingProfileImage flag decides whether the result becomes a new profile
 * photo (codes 202, 201) or a shared photo (codes 101, 102). Badge counts live in static PreBooApp
 * fields and are redrawn from onCreateOptionsMenu, onResume, the count callbacks and
 * NotificationEvent posts.
 */
package com.example.capermint_android.preboo.activities.teacher;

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
import butterknife.OnClick;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.activities.FeedbackActivity;
import com.example.capermint_android.preboo.activities.HelpActivity;
import com.example.capermint_android.preboo.activities.NotificationActivity;
import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.adapter.TeacherPagerAdapter;
import com.example.capermint_android.preboo.model.NotificationData;
import com.example.capermint_android.preboo.model.event.NotificationEvent;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.BaseResponse;
import com.example.capermint_android.preboo.network.response_models.NotificationCount;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;
import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.example.capermint_android.preboo.utils.ToastUtils;
import com.example.capermint_android.preboo.utils.animationmore.ShareMenuListener;
import com.example.capermint_android.preboo.utils.animationmore.ShareMenuView;
import com.example.capermint_android.preboo.utils.camera.CameraSelectorListener;
import com.example.capermint_android.preboo.utils.camera.CameraSelectorView;
import com.example.capermint_android.preboo.utils.files.FileUtils;
import com.example.capermint_android.preboo.widgets.RoundedImageView;
import com.example.capermint_android.preboo.widgets.transformation.BorderTransformation;
import com.github.clans.fab.FloatingActionButton;
import com.redwalltechnologies.MyPreBOO.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class DashboardActivityTeacher extends PreBooBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for NotificationActivity; onActivityResult compares against it to open the
     * messages tab after returning.
     */
    public static int notificationRequestCode = 122;
    public static final String tag = DashboardActivityTeacher.class.getSimpleName();
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private TeacherPagerAdapter pagerAdapter;
    /**
     * Built once in onCreate with two colours and reused by the open and close methods of both the
     * share menu and the camera selector.
     */
    private b.a.a_2 transitionHelper;
    private RoundedImageView profileImage;
    /**
     * Filled from the "notification_data" extra returned by NotificationActivity and handed out
     * through getNotificationData().
     */
    private NotificationData notificationData;
    /**
     * Exists only after setupViewPager has inflated the custom view for tab 2, so
     * updateBadgeCounts null-checks it.
     */
    private TextView messageBadge;
    /**
     * Set in onCreateOptionsMenu; until then updateBadgeCounts skips it.
     */
    private TextView notificationBadge;
    /**
     * Title text of the custom messages tab; its colour is managed by hand in onPageSelected
     * because the custom view replaces the default title.
     */
    private TextView tabTitleView;
    /**
     * Assigned in onCreateOptionsMenu and used as the last step of the tutorial sequence.
     */
    private ImageView bellIcon;

    // [start] widgets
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

    private CameraSelectorView cameraSelector;
    // [end]

    private CharSequence[] tabTitles = new CharSequence[]{"Students", "Check-In", "Messages", "Calendar"};

    /**
     * Open flags are read by onBackPressed to decide whether Back closes an overlay instead of
     * navigating.
     */
    private boolean shareMenuOpen = false;
    private boolean cameraSelectorOpen = false;
    /**
     * True for the drawer's profile-photo picker and false for the share flow; the
     * permission-granted handlers use it to choose the request code.
     */
    private boolean pickingProfileImage = false;
    private ShareMenuView shareMenu;
    /**
     * Only written when NotificationActivity returns, or from outside through setLastRequestCode.
     */
    private int lastRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus registration must stay paired with the unregister in onDestroy.
        // ButterKnife.bind must run before tabLayout, pager, flFab or fabAddEvent are touched
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;
        // Launch type from the starting intent; setupViewPager reads it to jump straight to the
        // messages tab.
        type = getIntent().getStringExtra("type");

        setSupportActionBar(toolbar);

        // To set the class name on action bar

        String className = PreferenceHelper.getString(activity, "class_name");
        // The toolbar title becomes the stored class name only when one is saved; otherwise the
        // default title stays.
        if (StringUtils.hasValue(className)) {
            toolbar.setTitle(className);
        }
        fab = (FloatingActionButton) findViewById(R.id.fab);

        //Share gui and actions
        transitionHelper = new b.a.a_2(activity)
                .b(ContextCompat.getColor(activity, R.color.transparent_black))
                .c(ContextCompat.getColor(activity, R.color.transparent_black));

        shareMenu = new ShareMenuView(activity);
        shareMenu.setIShareCallback(new ShareMenuView.ShareCallback() {
            @Override
            public void onCancel() {
                closeShareMenu();
            }
        });

        cameraSelector = new CameraSelectorView(activity);
        // Choosing camera or gallery here clears pickingProfileImage, so the result arrives as 101
        // or 102 and is treated as a shared photo.
        cameraSelector.setCameraSelector(new CameraSelectorListener() {
            @Override
            public void onCameraClick() {
                pickingProfileImage = false;
                DashboardActivityTeacher.this.launchCamera();
            }

            @Override
            public void onGalleryClick() {
                pickingProfileImage = false;
                DashboardActivityTeacher.this.launchGallery();
            }

            @Override
            public void onContainerTouch() {
                closeCameraSelector();
            }
        });

        // Every choice closes the menu first. Photos opens the camera selector; the other four
        // open student selection tagged with the kind of post ("activity", "notes", "nap",
        // "kudos").
        shareMenu.setShareListener(new ShareMenuListener() {
            @Override
            public void onPhotosClick() {
                closeShareMenu();
                openCameraSelector();
                // Set so that a Back press while the selector is showing closes it.
                cameraSelectorOpen = true;
            }

            @Override
            public void onActivityClick() {
                closeShareMenu();
                openSelectStudent(activity, "activity");
            }

            @Override
            public void onNotesClick() {
                closeShareMenu();
                openSelectStudent(activity, "notes");
            }

            @Override
            public void onNapClick() {
                closeShareMenu();
                openSelectStudent(activity, "nap");
            }

            @Override
            public void onKudosClick() {
                closeShareMenu();
                openSelectStudent(activity, "kudos");
            }

            @Override
            public void onCancel() {
                closeShareMenu();
            }
        });

        //Share gui actions end


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks the menu open before showing it, so onBackPressed closes the menu instead
                // of leaving the screen.
                shareMenuOpen = true;
                openShareMenu();
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's hamburger icon; syncState() makes the icon match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        profileImage = (RoundedImageView) headerView.findViewById(R.id.iv_user_image);

        ImageView ivEdit = (ImageView) headerView.findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.START);
                showImagePicker();
            }
        });

        // Tapping the photo or the edit icon does the same thing: close the drawer, then offer
        // camera or gallery for a new profile picture.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.START);
                showImagePicker();
            }
        });

        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvId = (TextView) headerView.findViewById(R.id.tv_id);

        BorderTransformation transfromer = new BorderTransformation();
        transfromer.setBorder(ContextCompat.getColor(this, R.color.side_menu), 8);

        String name = PreferenceHelper.getString(activity, "teacher_name");
        String id = PreferenceHelper.getString(activity, "unique_id");
        String imageUrl = PreferenceHelper.getString(activity, "profile_image");

        tvName.setText(name);
        tvId.setText("TEACHER ID : " + id);
        // Loads the saved profile image URL with an 8-pixel border in the side-menu colour; the
        // placeholder shows until the load finishes.
        Picasso.with(this).load(imageUrl).transform(transfromer).placeholder(R.drawable.placeholder).into(profileImage);

        tabLayout.setTabTextColors(ContextCompat
                .getColor(activity, R.color.tab_unselected_color), ContextCompat.getColor(activity, R.color.white));

        // Only starts the request; the tabs are built in its success callback.
        loadStudentData();

        // Count of unread notifications for the toolbar bell. It is stored app-wide, so later
        // screens and onResume can redraw it; failures leave the previous count.
        ApiClient.getTeacherNotificationCount(new Callback<NotificationCount>() {
            @Override
            public void success(NotificationCount notificationCount, Response response) {
                if (notificationCount.isSuccess()) {
                    PreBooApp.notificationCount = notificationCount.getCount();
                    updateBadgeCounts();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    //Get student and notification counts
    private void loadStudentData() {
        // On success the response is stored app-wide only if it carries data, and only then is the
        // message count requested. setupViewPager runs on any success, but a failure only logs, so
        // the tabs are never built in that case.
        Callback<StudentResponse> callback = new Callback<StudentResponse>() {
            @Override
            public void success(StudentResponse studentResponse, Response response) {
                hideProgress();
                if (studentResponse != null && studentResponse.getData() != null) {
                    PreBooApp.studentData = studentResponse;
                    loadNotificationCount();
                }
                setupViewPager();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                Log.e(tag, "Retrofit Error " + error);
            }
        };
        ApiClient.getStudentList(PreferenceHelper.getString(activity, "auth_key"), PreferenceHelper.getString(activity, "unique_id"), callback);
        // The progress indicator is shown after the request is queued; both callbacks hide it
        // again.
        showProgress();
    }

    //Get unread message count for the messages tab badge
    private void loadNotificationCount() {
        // Unread message count for the badge on the messages tab. It is requested only after the
        // student list has loaded, so the tab's custom view is normally in place when it arrives.
        ApiClient.getTeacherMessagesCount(new Callback<NotificationCount>() {
            @Override
            public void success(NotificationCount notificationCount, Response response) {
                if (notificationCount.isSuccess()) {
                    PreBooApp.messageCount = notificationCount.getCount();
                    updateBadgeCounts();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    //[start] Method for profile image picker
    private void showImagePicker() {

        Log.e(tag, "=== On edit Button Clicked");

        // The dialog index selects the source: 0 is the camera, 1 is the gallery.
        CharSequence[] items = new CharSequence[]{"Camera", "Gallery"};

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Select from");
        ad.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    // Setting the flag before the permission check makes the granted handler use
                    // codes 202 or 201, so the result is uploaded as the profile photo.
                    pickingProfileImage = true;
                    launchCamera();
                } else if (item == 1) {
                    pickingProfileImage = true;
                    launchGallery();
                }
                dialog.dismiss();
            }
        });
        ad.create().show();
    }

    private void launchCamera() {
        // This only asks for the camera permission; the capture itself starts in
        // onCameraPermissionGranted.
        checkCameraPermission(this);
    }

    private void launchGallery() {
        // This only asks for the storage permission; the picker opens in
        // onStoragePermissionGranted.
        requestStoragePermissions();
    }

    private void closeShareMenu() {
        // The flag is cleared and the items are hidden before the helper chain runs on the menu
        // view.
        shareMenuOpen = false;
        shareMenu.hideItems();
        transitionHelper
                .a(1).a(shareMenu)
                .a();
    }

    private void closeCameraSelector() {
        cameraSelectorOpen = false;
        cameraSelector.hideItems();
        transitionHelper
                .a(1).a(cameraSelector)
                .a();
    }

    private void openCameraSelector() {
        // The selector's items appear only in the b() callback, after the helper chain has
        // processed the view.
        transitionHelper.a(0)
                .a(cameraSelector, new b.a.a_2.a_3() {
                    @Override
                    public void b() {
                        cameraSelector.showItems();
                    }

                    @Override
                    public void a(int stateNo) {
                    }

                    @Override
                    public void a() {
                    }
                }).a();
    }

    private void openShareMenu() {
        // Same pattern as openCameraSelector: the menu's items are shown from the b() callback.
        transitionHelper.a(0)
                .a(shareMenu, new b.a.a_2.a_3() {
                    @Override
                    public void b() {
                        shareMenu.showItems();
                    }

                    @Override
                    public void a(int stateNo) {
                    }

                    @Override
                    public void a() {
                    }
                })
                .a();
    }

    //Load tab titles
    private void setupViewPager() {
        // An offscreen limit of 3 keeps all four pages alive whichever tab is current. For
        // example, with tab 0 selected, pages 1 to 3 are all within the limit.
        pagerAdapter = new TeacherPagerAdapter(getSupportFragmentManager(), tabTitles);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // A launch type matching the message table selects tab 2. Any non-empty type then clears
        // the app-wide notification type.
        if (StringUtils.hasValue(type)) {
            if (StringUtils.equalsIgnoreCaseNullSafe(type, PreBooApp.messageTable)) {
                pager.setCurrentItem(2);
            }
            PreBooApp.notificationType = "";
        }

        // Must come after setupWithViewPager, which creates the tabs. Index 2 is "Messages" in
        // tabTitles, so reordering that array moves the badge.
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        tab.setCustomView(getLayoutInflater().inflate(R.layout.layout_tab_view, null));
        View viewLayout = tab.getCustomView();
        messageBadge = (TextView) viewLayout.findViewById(R.id.tv_message_badge);
        tabTitleView = (TextView) viewLayout.findViewById(R.id.tv_tab_title);

        // Called here because the tutorial points at tab views that exist only after
        // setupWithViewPager.
        showTutorial();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                int selectedColor = ContextCompat.getColor(activity, R.color.white);
                int nonSelectedColor = ContextCompat.getColor(activity, R.color.tab_unselected_color);

                // The share FAB belongs to the Students tab (0) and the add-event button to the
                // Calendar tab (3); every other tab hides both.
                if (position == 0) {
                    flFab.setVisibility(View.VISIBLE);
                } else {
                    flFab.setVisibility(View.GONE);
                }

                tabTitleView.setTextColor(position == 2 ? selectedColor : nonSelectedColor);

                if (position == 3) {
                    fabAddEvent.setVisibility(View.VISIBLE);
                } else {
                    fabAddEvent.setVisibility(View.GONE);
                }
            }
        });
    }

    //Get tutorial
    private void showTutorial() {
        // Each step waits 200 ms before showing.
        ShowcaseConfig showcaseConfig = new ShowcaseConfig();
        showcaseConfig.setDelay(200);

        // The steps play in the order added: the share FAB, the four tab views taken from the
        // TabLayout's first child (the tab strip) by index, then the toolbar bell.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "1");

        sequence.setConfig(showcaseConfig);
        sequence.addSequenceItem(flFab, "Add activities for students from here", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0), "Explore Students from here", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1), "See Check-ins Check-outs", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2), "View messages from here", "NEXT");
        sequence.addSequenceItem(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(3), "Explore Calender events from here", "NEXT");
        sequence.addSequenceItem(bellIcon, "View notifications from here", "GOT IT");

        sequence.start();
    }

    // Load profile iamge in drawer
    private void loadProfileImage() {
        // Same border and placeholder as in onCreate; it rereads the saved URL so a freshly
        // uploaded photo appears.
        BorderTransformation transfromer = new BorderTransformation();
        transfromer.setBorder(ContextCompat.getColor(this, R.color.side_menu), 8);
        String imageUrl = PreferenceHelper.getString(activity, "profile_image");
        Picasso.with(this).load(imageUrl).transform(transfromer).placeholder(R.drawable.placeholder).into(profileImage);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items with no matching branch only close the drawer. Returning true marks the item as
        // handled.
        int id = item.getItemId();
        if (id == R.id.nav_logout) {
            confirmLogout(true);
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(this, HelpActivity.class));
            applyFadeTransition();
        } else if (id == R.id.nav_send_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
            applyFadeTransition();
        } else if (id == R.id.nav_terms_n_conditions) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://school-app.example/pages/terms_of_service/"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_privacy_policy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://school-app.example/pages/privacy_policy/"));
            startActivity(browserIntent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    public void setLastRequestCode(int requestCode) {
        lastRequestCode = requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The camera writes to the file passed as EXTRA_OUTPUT and may return no data intent,
            // so the path comes from FileUtils.getCapturedImageFile() instead of data.
            Intent resultData = new Intent();
            resultData.setData(Uri.fromFile(FileUtils.getCapturedImageFile()));

            File imgFile = null;

            try {
                imgFile = getFileFromIntent(resultData);
                Log.e(tag, "File Path :" + imgFile.getAbsolutePath());
                handleImagePath(imgFile.getAbsolutePath());
            } catch (Exception e) {
                Log.e(tag, "Exception getting result" + e);
            }

            // Runs even when resolving the path failed, so the selector does not stay on screen.
            closeCameraSelector();
        } else if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            String imagePath = null;

            try {
                imagePath = FileUtils.getRealPathFromUri(selectedImageUri);
                Log.e(tag, "Image Path ========" + imagePath);
                handleImagePath(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            closeCameraSelector();
        } else if (requestCode == 202 && resultCode == RESULT_OK) {

            Intent resultData = new Intent();
            resultData.setData(Uri.fromFile(FileUtils.getCapturedImageFile()));

            File imgFile = null;

            try {
                // If the path cannot be resolved, the exception is only logged and nothing is
                // uploaded.
                imgFile = getFileFromIntent(resultData);
                uploadProfileImage(imgFile.getAbsolutePath());
            } catch (Exception e) {
                Log.e(tag, "Exception getting result" + e);
            }

        } else if (requestCode == 201 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            String imagePath = null;

            try {
                imagePath = FileUtils.getRealPathFromUri(selectedImageUri);
                Log.e(tag, "Image Path ========" + imagePath);
                uploadProfileImage(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == notificationRequestCode && resultCode == RESULT_OK) {
            // onActivityResult runs before onResume, so setting this flag makes onResume switch to
            // the messages tab once the dashboard is visible again.
            lastRequestCode = requestCode;
            PreBooApp.openMessagesTab = true;
            if (data != null) {
                notificationData = data.getParcelableExtra("notification_data");
            }
        }
    }

    //Convert intent io file
    private File getFileFromIntent(Intent resultData) throws Exception {
        String fileUrl = null;
        Uri fileUri = resultData.getData();
        String scheme = fileUri.getScheme();
        boolean isGoogleContent = fileUri.toString().startsWith("content://com.google.android");
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        Log.d("test_rotation", "performInBackground()");
        if ("content".equalsIgnoreCase(scheme) && !isGoogleContent && !isKitKat) {
            Log.e("test_rotation", "performInBackground(). 1");
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = PreBooApp.getInstance().getContentResolver().query(fileUri, filePathColumn, null, null, null);
            // A null or empty cursor leaves fileUrl null, which the check below turns into an
            // IOException.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    fileUrl = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
                cursor.close();
            }
        } else if ("file".equalsIgnoreCase(scheme)) {
            Log.e("test_rotation", "performInBackground(). 2");
            fileUrl = fileUri.getPath();
        } else {
            Log.e("test_rotation", "performInBackground(). 3");
            fileUrl = FileUtils.getRealPathFromUri(fileUri);
        }
        // An empty or null path raises an exception instead of returning a File for "", so callers
        // land in their catch blocks.
        if (TextUtils.isEmpty(fileUrl)) {
            throw new IOException("Can't find a filepath for URI " + fileUri.toString());
        }
        Log.e("test_rotation", "performInBackground(). END, imageFilePath = " + fileUrl);
        return new File(fileUrl);
    }


    /**
     * Reads the static counts, so any caller sees the latest value. A count of 0 hides the bell
     * badge but keeps its space (INVISIBLE) and removes the message badge entirely (GONE). A count
     * of 5 shows "5".
     */
    public void updateBadgeCounts() {
        if (notificationBadge != null) {
            notificationBadge.setVisibility(PreBooApp.notificationCount == 0 ? View.INVISIBLE : View.VISIBLE);
            notificationBadge.setText(String.valueOf(PreBooApp.notificationCount));
        }
        if (messageBadge != null) {

            messageBadge.setVisibility(PreBooApp.messageCount == 0 ? View.GONE : View.VISIBLE);
            messageBadge.setText(String.valueOf(PreBooApp.messageCount));
        }
    }

    //Upload image to server
    private void uploadProfileImage(String profileImagePath) {
        Log.e(tag, "Update Profile Image Path :" + profileImagePath);

        profileImagePath = FileUtils.compressImage(profileImagePath);

        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {

                hideProgress();
                if (baseResponse.isSuccess()) {
                    PreferenceHelper.putString(activity, baseResponse.getProfile_image(), "profile_image");
                    loadProfileImage();
                    ToastUtils.showToast(activity, "Profile picture updated.");
                } else {
                    ToastUtils.showToast(activity, "Image not updated");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgress();
                Log.e(tag, "Failure Update Image : " + error);
            }
        };

        TypedFile filePart = toTypedFile(profileImagePath);
        showProgress();
        ApiClient.updateTeacherProfileImage(filePart, callback);
    }

    //Called after choosing a photo to share
    private void handleImagePath(String imagePath) {
        // The chosen photo is held in an app-wide field for the student-selection screen, which is
        // opened with the "photos" kind.
        PreBooApp.sharedImagePath = imagePath;
        openSelectStudent(activity, "photos");
    }

    @Override
    public void onBackPressed() {
        if (shareMenuOpen) {
            shareMenuOpen = false;
            closeShareMenu();
        } else if (cameraSelectorOpen) {
            cameraSelectorOpen = false;
            closeCameraSelector();
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.fab_add_event)
    public void onClickAddEvent() {
        openActivity(activity, TeacherAddEventActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The bell is a custom action view, so its clicks are caught on the FrameLayout rather
        // than through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.dashboard, menu);

        MenuItem item = menu.findItem(R.id.action_notifications);
        final FrameLayout frameView = (FrameLayout) item.getActionView();
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NotificationActivity.class);
                startActivityForResult(intent, notificationRequestCode);
                applyFadeTransition();
            }
        });

        notificationBadge = (TextView) frameView.findViewById(R.id.tv_notifcation_badge);
        bellIcon = (ImageView) frameView.findViewById(R.id.iv_bell);
        // The badge view exists only now, and a count may already have arrived from the server, so
        // it is redrawn immediately.
        updateBadgeCounts();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate, so the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up count changes made while another screen was in front.
        updateBadgeCounts();
        if (PreBooApp.openMessagesTab) {
            // The adapter is null until the student list has loaded. The flag is cleared either
            // way, so the jump to the messages tab is not retried later.
            if (pagerAdapter != null && pager != null) {
                pager.setCurrentItem(2);
            }
            PreBooApp.openMessagesTab = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(NotificationEvent event) {
        updateBadgeCounts();
    }

    @Override
    protected void onCameraPermissionGranted() {
        super.onCameraPermissionGranted();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(PreBooApp.getInstance().getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.createImageOutputFile()));
            if (pickingProfileImage) {
                startActivityForResult(intent, 202);
            } else {
                startActivityForResult(intent, 101);
            }
        }
    }

    @Override
    protected void onCameraPermissionDenied() {
        super.onCameraPermissionDenied();
    }

    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();

        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        if (pickingProfileImage) {
            // pickingProfileImage picks the code here too: 201 for the profile photo, 102 for a shared
            // photo.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 201);
        } else {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 102);
        }
    }

    @Override
    protected void onStoragePermissionDenied() {
        super.onStoragePermissionDenied();
    }

    /**
     * Null until NotificationActivity has returned an item.
     */
    public NotificationData getNotificationData() {
        return notificationData;
    }

    /**
     * 0 until a notification result or setLastRequestCode sets it.
     */
    public int getLastRequestCode() {
        return lastRequestCode;
    }
}
