/*
 * Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence (MaterialShowcaseView
 * library, not available here). start() shows the items one after another, each as a dimmed
 * overlay on the activity's window with the item's text next to its target view and a button
 * labelled with its dismiss text; the button shows the next item. Progress is kept per sequence
 * id in SharedPreferences, so a finished sequence never shows again and an interrupted one resumes
 * at the item not yet dismissed.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which cuts a clear shape around each target, this overlay dims the whole
 * window, the target included. Of ShowcaseConfig only the delay is used, so colours, shapes, fades
 * and item listeners have no effect. Only the dismiss button moves on to the next item.
 */
public class MaterialShowcaseSequence {
    private static final int FINISHED = -1;

    private final Activity activity;
    private final String sequenceId;
    private final SharedPreferences prefs;
    private final List<Item> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
        this.prefs = activity.getSharedPreferences("material_showcase", Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new Item(target, content, dismissText));
        return this;
    }

    public void start() {
        position = prefs.getInt(sequenceId, 0);
        showNext();
    }

    private void showNext() {
        if (position == FINISHED || position >= items.size()) {
            prefs.edit().putInt(sequenceId, FINISHED).apply();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    show(items.get(position));
                }
            }
        }, config.getDelay());
    }

    private void show(Item item) {
        View target = item.target;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(200, 0, 0, 0));
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 24, 48, 24);
        TextView text = new TextView(activity);
        text.setText(item.content);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        Button dismiss = new Button(activity);
        dismiss.setText(item.dismissText);
        box.addView(text);
        box.addView(dismiss);

        // The text goes just below the target when it sits in the upper half, else just above it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target != null && target.isShown()) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            if (location[1] + target.getHeight() / 2 < decor.getHeight() / 2) {
                params.gravity = Gravity.TOP;
                params.topMargin = location[1] + target.getHeight();
            } else {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = decor.getHeight() - location[1];
            }
        } else {
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        overlay.addView(box, params);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                position++;
                prefs.edit().putInt(sequenceId, position).apply();
                showNext();
            }
        });
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class Item {
        final View target;
        final String content;
        final String dismissText;

        Item(View target, String content, String dismissText) {
            this.target = target;
            this.content = content;
            this.dismissText = dismissText;
        }
    }
}
