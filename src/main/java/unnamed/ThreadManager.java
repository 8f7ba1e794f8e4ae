package unnamed;

import android.os.Looper;

/**
 * Tells the request view models whether they run on the main thread (LiveData's setValue) or not
 * (postValue).
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
