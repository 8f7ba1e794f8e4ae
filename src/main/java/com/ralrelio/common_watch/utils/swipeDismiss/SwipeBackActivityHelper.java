package com.ralrelio.common_watch.utils.swipeDismiss;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import unnamed.LayoutRes;

/**
 * Gives an activity a {@link SwipeBackLayout}: made in {@link #init()} (before the content is
 * set), wrapped around the window content once swiping is enabled.
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout layout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        layout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(LayoutRes.swipeback_layout, null);
    }

    public SwipeBackLayout getLayout() {
        return layout;
    }

    /** Attaches the layout to the activity on the first enable; disabling only stops gestures. */
    public void setSwipeEnabled(boolean enabled) {
        if (layout == null) {
            return;
        }
        if (enabled) {
            layout.attachToActivity(activity);
        }
        layout.setEnableGesture(enabled);
    }

    public View findViewById(int id) {
        return layout == null ? null : layout.findViewById(id);
    }
}
