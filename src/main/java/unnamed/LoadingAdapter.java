package unnamed;

/**
 * Shows a loading dialog as the {@link LoadingHandle} of a socket request.
 */
public class LoadingAdapter implements LoadingHandle {

    public final LoadingDialog2 dialog;

    public LoadingAdapter(LoadingDialog2 dialog) {
        this.dialog = dialog;
        dialog.showNow();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
