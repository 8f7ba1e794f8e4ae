package unnamed;

/** A loading indicator: shown now or after a delay, dismissed, released with its screen. */
public interface ILoadingDialog {
    void show();

    /** Shows after [delay] ms unless dismissed before. */
    void showDelayed(long delay);

    void dismiss();

    /** Drops a pending delayed show. */
    void release();

    /** True when the dialog handles the back key itself. */
    boolean isCustomBackHandled();
}
