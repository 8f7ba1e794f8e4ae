/*
 * Shows and hides the soft keyboard through InputMethodManager. showKeyboard makes the EditText
 * focusable and focused first; hideKeyboard finds the focused view of the Activity behind a
 * Context, clears its focus and hides the keyboard from its window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 打开软键盘
     */
    public static void showKeyboard(EditText et) {
        if (et!=null) {
            // Both focus flags are set so requestFocus can take effect on a view that was not
            // focusable.
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context) {
        try {
            // getActivity can throw ClassCastException for a context that is not an Activity; the
            // catch below only prints it.
            View view = getActivity(context).getCurrentFocus();
            // Nothing has focus, so there is no window token to hide from.
            if (view == null) return;
            InputMethodManager imm =
                    (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            view.clearFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getActivity(Context context) {
        // Unwraps only one ContextThemeWrapper level. A wrapper around an Activity returns that
        // Activity; any other context makes the cast throw ClassCastException.
        if (!(context instanceof Activity) && context instanceof ContextThemeWrapper) {
            return (Activity) ((ContextThemeWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
