package unnamed;

import android.app.Dialog;
import android.view.MotionEvent;

/** A screen that handles the touches its dialogs leave unhandled. */
public interface TouchInterceptor {
    /** True when the touch was consumed. */
    boolean onDialogTouch(Dialog dialog, MotionEvent event);
}
