package unnamed;

/**
 * A request tied to a screen; told when the screen goes away so it drops its callbacks.
 */
public interface LifecycleListener {
    void onDestroy();
}
