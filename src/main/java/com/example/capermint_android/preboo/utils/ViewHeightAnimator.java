/*
 * Grows a view from zero to its natural height by animating its layout height. expand makes the
 * view visible, measures it without size limits to get the target height, and starts a
 * ValueAnimator whose updates write each interpolated value into the view's layout params.
 */
package com.example.capermint_android.preboo.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewHeightAnimator {

    private static ValueAnimator animateHeight(final int startHeight, final int endHeight, final View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final int height = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The params are set back on the view after changing the height so that each frame
                // triggers a new layout at the new size.
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });

        return valueAnimator;
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);

        // UNSPECIFIED in both directions lets the view report the full height its content wants,
        // which becomes the animation's end value.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = view.getMeasuredHeight();

        animateHeight(0, height, view).start();
    }

}
