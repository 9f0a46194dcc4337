/*
 * A pop-up menu of five ShareItemView entries (photos, activity, notes, nap, kudos) and a cancel
 * button, inflated from a layout. Taps on entries and touches on the main container are passed to
 * the ShareMenuListener given to setShareListener. The cancel button reports to a separate
 * ShareCallback. An event is dropped when its receiver is unset. showItems reveals the entries one
 * after another, 100 ms apart; hideItems reverses all five at once.
 */
package com.example.capermint_android.preboo.utils.animationmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.redwalltechnologies.MyPreBOO.R;

/**
 * Custom view that listens for click and animates
 * menu items
 */
public class ShareMenuView extends LinearLayout implements ShareMenuListener {

    private LinearLayout container;
    private ImageView cancelButton;
    private ShareItemView photosItem;
    private ShareItemView activityItem;
    private ShareItemView notesItem;
    private ShareItemView napItem;
    private ShareItemView kudosItem;
    /**
     * Receives entry clicks and container touches; null until setShareListener is called.
     */
    private ShareMenuListener shareListener;

    /**
     * Receives only cancel taps; set through setIShareCallback.
     */
    private ShareCallback callback;


    public ShareMenuView(Context context) {
        this(context, null);
    }

    public ShareMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareMenuView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.more_container_layout, this, true);
        // initViews must come after inflation because it finds the child views by id in the
        // inflated layout.
        initViews();


    }

    /**
     * These own callbacks are empty. Clicks go only to the listener given to setShareListener.
     */
    @Override
    public void onPhotosClick() {

    }

    @Override
    public void onActivityClick() {

    }

    @Override
    public void onNotesClick() {

    }

    @Override
    public void onNapClick() {

    }

    @Override
    public void onKudosClick() {

    }

    @Override
    public void onContainerTouch() {

    }

    private void initViews() {

        cancelButton = (ImageView) findViewById(R.id.img_cancel);
        photosItem = (ShareItemView) findViewById(R.id.iv_photos);
        activityItem = (ShareItemView) findViewById(R.id.iv_activity);
        notesItem = (ShareItemView) findViewById(R.id.iv_notes);
        napItem = (ShareItemView) findViewById(R.id.iv_nap);
        kudosItem = (ShareItemView) findViewById(R.id.iv_kudos);


        container = (LinearLayout) findViewById(R.id.ll_main);
        // Returning false leaves the touch unconsumed, so the container's own touch handling still
        // runs after the listener is told.
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shareListener != null)
                    shareListener.onContainerTouch();

                return false;
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onCancel();
            }
        });

        // Clicks go straight to the listener and change no entry's animation state, so hiding the
        // menu after a choice is up to the caller.
        photosItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null)
                    shareListener.onPhotosClick();
            }
        });

        activityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null)
                    shareListener.onActivityClick();
            }
        });

        notesItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null)
                    shareListener.onNotesClick();
            }
        });

        napItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null)
                    shareListener.onNapClick();
            }
        });

        kudosItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null)
                    shareListener.onKudosClick();
            }
        });
    }

    /**
     * Create animation for each menu item
     */
    public void showItems() {
        // All five become VISIBLE at once, but they are still transparent from their constructor
        // or last hide, so each appears only when its delayed show runs.
        photosItem.setVisibility(VISIBLE);
        activityItem.setVisibility(VISIBLE);
        notesItem.setVisibility(VISIBLE);
        napItem.setVisibility(VISIBLE);

        kudosItem.setVisibility(VISIBLE);

        // Delays of 100 to 500 ms in steps of 100 stagger the entries. With the 300 ms entry
        // animation, each starts before the previous one finishes, and the last ends about 800 ms
        // after this call.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                photosItem.show();
            }
        }, 100);

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                activityItem.show();
            }
        }, 200);

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                notesItem.show();
            }
        }, 300);

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                napItem.show();
            }
        }, 400);

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                kudosItem.show();
            }
        }, 500);

    }

    /**
     * All five reverse at the same moment with no stagger, and each sets itself GONE when its own
     * reverse ends.
     */
    public void hideItems() {
        photosItem.hide();
        activityItem.hide();
        notesItem.hide();
        napItem.hide();
        kudosItem.hide();
    }

    /**
     * A later call replaces the earlier callback; passing null stops cancel reports.
     */
    public void setIShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * A later call replaces the earlier listener; passing null stops click and touch reports.
     */
    public void setShareListener(ShareMenuListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Callback for the cancel button
     */
    public interface ShareCallback {
        /**
         * Only the cancel button calls this; entry clicks never reach it.
         */
        void onCancel();
    }
}
