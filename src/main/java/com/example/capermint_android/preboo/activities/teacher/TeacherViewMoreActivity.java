/*
 * Shows a teacher screen with a profile image and five sections, and tracks touches on them.
 * onCreate sets the layout and fills the view fields by hand with findViewById. It then registers
 * this activity as the touch listener of all six views and hooks a layout listener on the naps
 * section. onTouch records which view was touched last and whether the finger has been lifted. The
 * layout listener keeps the naps section's size and x position current. Views must be bound before
 * the touch and layout listeners are set up, because both dereference the fields.
 */
package com.example.capermint_android.preboo.activities.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.redwalltechnologies.MyPreBOO.R;

@Deprecated
public class TeacherViewMoreActivity extends PreBooBaseActivity implements View.OnTouchListener{

    //region views
    @Bind(R.id.iv_profile_image)                 ImageView ivProfileImage;
    @Bind(R.id.ll_photo)                        LinearLayout llPhoto;
    @Bind(R.id.ll_activity)                     LinearLayout llActivity;
    @Bind(R.id.ll_notes)                        LinearLayout llNotes;
    @Bind(R.id.ll_naps)                         LinearLayout llNaps;
    @Bind(R.id.ll_kudos)                        LinearLayout llKudos;
    //endregion

    //region Properties
    private static double minOffset = 20;
    private static double maxOffset = 200;

    /**
     * Written by the naps layout listener; it stays 0 until the first layout pass has run.
     */
    private float napsX = 0;
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    private float downX = 0;
    private float downY = 0;

    private float offsetX = 0;
    private float offsetY = 0;

    private float dragDistanceX = 0;
    private float dragDistanceY = 0;

    /**
     * Naps size in pixels, refreshed on every global layout; both read 0 before the section has
     * been measured.
     */
    private int napsWidth  = 0;
    private int napsHeight = 0;

    /**
     * Last view that delivered a touch event to onTouch, set for every action including ones that
     * are not handled.
     */
    View touchedView;
    //endregion

    private void setupAdapters() {

    }

    /**
     * One listener object serves all six views, so onTouch tells them apart only through its view
     * argument.
     */
    private void setTouchListeners() {
        ivProfileImage.setOnTouchListener(this);
        llPhoto.setOnTouchListener(this);
        llActivity.setOnTouchListener(this);
        llNotes.setOnTouchListener(this);
        llNaps.setOnTouchListener(this);
        llKudos.setOnTouchListener(this);
    }

    private void setupLayoutListeners() {

        // The listener is never removed, so it fires on every layout pass of the tree and re-reads
        // the naps bounds each time, for example after a rotation or a resize.
        llNaps.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                napsWidth  = llNaps.getWidth();
                napsHeight = llNaps.getHeight();
                napsX = llNaps.getX();
            }
        });

        llPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }

    private void setupData() {

    }

    private void setupExtras() {

    }

    private void bindViews() {
        // These lookups only work after setContentView, and they assign the same fields that the
        // @Bind annotations name.
        ivProfileImage   = (ImageView)      findViewById (R.id.iv_profile_image);
        llPhoto          = (LinearLayout)   findViewById (R.id.ll_photo);
        llActivity       = (LinearLayout)   findViewById (R.id.ll_activity);
        llNotes          = (LinearLayout)   findViewById (R.id.ll_notes);
        llNaps           = (LinearLayout)   findViewById (R.id.ll_naps);
        llKudos          = (LinearLayout)   findViewById (R.id.ll_kudos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_view_more);
        // Order matters: bindViews must come before setTouchListeners and setupLayoutListeners, or
        // those calls would hit null fields.
        bindViews();
        setupAdapters();
        setTouchListeners();
        setupData();
        setupLayoutListeners();
        Handler mHandler = new Handler();
        setupExtras();
    }





    /**
     * Goes false on ACTION_DOWN and back to true on ACTION_UP or ACTION_CANCEL, so while a finger
     * is down it reads false.
     */
    boolean touchReleased;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.touchedView = view;
        // Returning true on DOWN claims the gesture, so the view keeps sending this listener the
        // events that follow. Actions not listed, such as MOVE, fall to default and report false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                return true;


            default:
                return false;
        }
    }

}
