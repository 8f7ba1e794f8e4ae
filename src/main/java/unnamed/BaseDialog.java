package unnamed;

import android.app.Dialog;
import android.content.Context;

/** Root of the apps' dialogs: a themed dialog with a tag for logs and a hook run before showing. */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Names the dialog in logs and statistics. */
    public String getTag() {
        return getClass().getSimpleName();
    }

    /** Called by owners before they show the dialog again; subclasses reset state here. */
    public void onBeforeShow() {
    }
}
