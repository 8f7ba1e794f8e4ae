package unnamed;

/** What a page fragment tells its host: shown again, needs clean-up, handles back itself. */
public interface FragmentCallback {
    /** The page is on top again. */
    void onShow();

    /** True when the host should release the page's leaks when it goes. */
    boolean needsLifecycleCleanup();

    /** True when the page handles a back tap itself. */
    boolean shouldInterceptBack();
}
