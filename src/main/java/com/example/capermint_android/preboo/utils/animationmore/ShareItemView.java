/*
 * A menu entry with an icon and title from a shared layout, filled from the shareIcon and
 * shareTitle XML attributes. It starts fully transparent. show makes it visible and runs a 0-to-1
 * animator that slides it up 100 pixels while fading in; hide plays the same animator in reverse
 * and sets the view GONE when it ends. The state field records which of the two was last asked
 * for, so the one end listener knows whether to hide the view.
 */
package com.example.capermint_android.preboo.utils.animationmore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.redwalltechnologies.MyPreBOO.R;

/**
 * Custom view that will be animated
 */

public class ShareItemView extends RelativeLayout {

    private ImageView icon;

    private ValueAnimator animator;

    private int STATE_SHOWN = 0, STATE_HIDDEN = 1;
    private int state = STATE_SHOWN;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareItemView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShareItemView, 0, 0);
        // A missing attribute gives resource id 0 or a null title, which the setters below skip,
        // so the layout's own icon and text remain.
        int imageshare = a.getResourceId(R.styleable.ShareItemView_shareIcon, 0);
        String titleText = a.getString(R.styleable.ShareItemView_shareTitle);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.more_item_view, this, true);

        icon = (ImageView) findViewById(R.id.img_left);

        setImageShare(imageshare);
        setTextShare(titleText);
        setupAnimator();


        // Starts transparent so the first show fades in from nothing.
        setAlpha(0);
    }


    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float f = (Float) animation.getAnimatedValue();

                // At f = 0 the view sits 100 pixels below its place and is invisible, at f = 1 it
                // is in place and opaque, and f = 0.5 gives 50 pixels down at half opacity.
                setTranslationY((1 - f) * 100);
                setAlpha(f);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The state check is needed because this listener also fires when a show's forward
                // run ends, and only a hide should lead to GONE.
                if (state == STATE_SHOWN) {

                } else if (state == STATE_HIDDEN) {
                    setVisibility(GONE);
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        state = STATE_SHOWN;
        animator.start();
    }

    public void hide() {
        state = STATE_HIDDEN;
        // Reversing a running animator goes back from its current value to 0, so hiding midway
        // through a show fades out from where the entry is.
        animator.reverse();
    }


    public void setImageShare(int resId) {
        if (resId != 0) {
            icon.setImageResource(resId);
        }
    }

    public void setTextShare(String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.tv_share_title)).setText(text);
        }
    }

}
