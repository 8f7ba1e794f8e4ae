package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** Root of the apps' dialogs: a themed dialog with a tag for logs and a hook run before showing. */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Names the dialog in logs and statistics. */
    public String getTag() {
        return getClass().getSimpleName();
    }

    /** False keeps the screen behind the dialog undimmed. */
    public boolean isDimBehind() {
        return true;
    }

    /** True lets a touch outside the dialog's content cancel it. */
    public boolean isTouchOutsideCancelable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null && !isDimBehind()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setCanceledOnTouchOutside(isTouchOutsideCancelable());
    }

    /** Called by owners before they show the dialog again; subclasses reset state here. */
    public void onBeforeShow() {
    }
}
