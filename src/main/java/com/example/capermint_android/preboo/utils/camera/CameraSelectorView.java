/*
 * A two-entry selector, camera and gallery, built from ShareItemView entries in an inflated
 * layout. Clicks on the entries and touches on the main container go to the CameraSelectorListener
 * given to setCameraSelector, and are dropped while none is set. showItems reveals the camera
 * entry after 100 ms and the gallery entry after 200 ms, each with its slide-and-fade animation;
 * hideItems reverses both at once.
 */
package com.example.capermint_android.preboo.utils.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.capermint_android.preboo.utils.animationmore.ShareItemView;
import com.redwalltechnologies.MyPreBOO.R;

/**
 * Camera selector button
 */
public class CameraSelectorView extends LinearLayout implements CameraSelectorListener {
    private LinearLayout container;
    private ShareItemView cameraItem;
    private ShareItemView galleryItem;
    private CameraSelectorListener listener;

    public CameraSelectorView(Context context) {
        this(context, null);
    }

    public CameraSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSelectorView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.camera_selector_container, this, true);
        initViews();
    }

    /**
     * The view's own listener methods do nothing; events reach only the listener set through
     * setCameraSelector.
     */
    @Override
    public void onCameraClick() {
    }

    @Override
    public void onGalleryClick() {
    }

    @Override
    public void onContainerTouch() {
    }


    /**
     * Binds the child views and their listeners
     */
    private void initViews() {

        cameraItem = (ShareItemView) findViewById(R.id.iv_camera);
        galleryItem = (ShareItemView) findViewById(R.id.iv_gallery);

        container = (LinearLayout) findViewById(R.id.ll_main);
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (listener != null)
                    listener.onContainerTouch();

                // Returning false leaves the touch unconsumed, so the container's normal touch
                // handling continues.
                return false;
            }
        });

        cameraItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCameraClick();
            }
        });

        galleryItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onGalleryClick();
            }
        });
    }

    public void showItems() {
        // Both are made visible first while still transparent, so each appears only as its delayed
        // show animates it.
        cameraItem.setVisibility(VISIBLE);
        galleryItem.setVisibility(VISIBLE);

        // With the 300 ms entry animation, the gallery entry finishes about 500 ms after this
        // call.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraItem.show();
            }
        }, 100);

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                galleryItem.show();
            }
        }, 200);


    }

    /**
     * Both reverse together, and each entry goes GONE when its own reverse ends.
     */
    public void hideItems() {
        cameraItem.hide();
        galleryItem.hide();
    }

    /**
     * Replaces any earlier listener; passing null stops event delivery.
     */
    public void setCameraSelector(CameraSelectorListener listener) {
        this.listener = listener;
    }
}
