package unnamed;

import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;

/**
 * Shows a loading dialog as the {@link LoadingHandle} of a socket request.
 */
public class LoadingAdapter implements LoadingHandle {

    public final LoadingDialog dialog;

    public LoadingAdapter(LoadingDialog dialog) {
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
