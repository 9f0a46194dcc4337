/*
 * Stand-in for an overlay/transition helper whose library is unknown (its package is obfuscated
 * as b.a in the code). Bound to an activity; b(color) is the dim colour laid over the window and
 * c(color) the status bar colour while a view is shown. a(0) selects "show" and a(1) "hide";
 * a(view[, listener]) names the view; a() runs it: "show" puts the view, full size, in a dimmed
 * layer over the activity's content and then calls the listener's b(); "hide" takes that layer
 * away again.
 */
package b.a;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class a_2 {

    /**
     * Transition listener. b() is called once the view is shown; this stand-in has no
     * intermediate states or end-of-hide step, so a(int) and a() are not called.
     */
    public interface a_3 {
        void b();

        void a(int stateNo);

        void a();
    }

    private final Activity activity;
    private int dimColor;
    private int statusBarColor;
    private int savedStatusBarColor;
    private int mode;
    private View view;
    private a_3 listener;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public a_2 b(int color) {
        dimColor = color;
        return this;
    }

    public a_2 c(int color) {
        statusBarColor = color;
        return this;
    }

    public a_2 a(int mode) {
        this.mode = mode;
        return this;
    }

    public a_2 a(View view) {
        return a(view, null);
    }

    public a_2 a(View view, a_3 listener) {
        this.view = view;
        this.listener = listener;
        return this;
    }

    public void a() {
        if (mode == 0) {
            show(view, listener);
        } else {
            hide(view);
        }
    }

    private void show(View view, final a_3 listener) {
        if (view.getParent() != null) {
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(dimColor);
        layer.setClickable(true);
        layer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= 21) {
            savedStatusBarColor = activity.getWindow().getStatusBarColor();
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
        if (listener != null) {
            layer.post(new Runnable() {
                @Override
                public void run() {
                    listener.b();
                }
            });
        }
    }

    private void hide(View view) {
        ViewGroup layer = (ViewGroup) view.getParent();
        if (layer == null) {
            return;
        }
        layer.removeView(view);
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(savedStatusBarColor);
        }
    }
}
