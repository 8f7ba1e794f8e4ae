/*
 * Keeps an invisible popup over the activity. On each layout pass of the popup, it reports the
 * keyboard height and the current orientation to the observer set through setObserver. Call start
 * once the activity's content view exists. stop clears the observer before dismissing, so layout
 * passes that come after it report nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: a zero-width popup over the activity that resizes with the keyboard;
 * the screen height less the popup's visible bottom is the keyboard's height.
 */
public final class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new FrameLayout(activity);
        setContentView(popupView);
        // ADJUST_RESIZE, together with INPUT_METHOD_NEEDED below, lets the keyboard resize the
        // popup's window, and measure reads that resized window.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering the activity or taking its touches, while
        // MATCH_PARENT height lets its visible frame reach down to the keyboard.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        parentView = activity.findViewById(android.R.id.content);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::measure);
    }

    public void setObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /** Shows the popup once the activity's window is there. */
    public void start() {
        parentView.post(() -> {
            // Posting waits until the content view has been laid out. The checks skip a second
            // show and a show without a window token, which has no window to attach to.
            if (!isShowing() && parentView.getWindowToken() != null) {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    public void stop() {
        observer = null;
        dismiss();
    }

    private void measure() {
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        if (observer != null) {
            // Example: screen height 2000 and visible bottom 1300 give 700. With the keyboard
            // hidden the bottom reaches the screen height, giving 0, and max turns any negative
            // difference into 0.
            observer.onKeyboardHeightChanged(Math.max(0, screen.y - visible.bottom),
                    activity.getResources().getConfiguration().orientation);
        }
    }
}
