package unnamed;

import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;

/**
 * One loading dialog for the whole app, shown on the activity on top; dismiss closes it, from any
 * thread.
 */
public final class LoadingDialogHelper {
    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    private LoadingDialog dialog;

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog unless one is up; with no activity open nothing shows. */
    public synchronized void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogFactory.createDefault();
        if (dialog != null) {
            dialog.show();
        }
    }

    public synchronized void dismiss() {
        final LoadingDialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.getWindow().getDecorView().post(shown::dismiss);
        }
    }
}
