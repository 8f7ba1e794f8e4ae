/*
 * One listener for touch, key and generic motion events, with lifecycle hooks and an input on/off
 * switch.
 */
package unnamed;

import android.view.View;

public interface TouchLifecycleListener extends View.OnTouchListener, View.OnKeyListener, View.OnGenericMotionListener {
    void dispose();

    void onPause();

    void onResume();

    void setInputEnabled(boolean flag);
}
