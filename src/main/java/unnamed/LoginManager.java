package unnamed;

import android.app.Activity;

/** Closes the screen that led a sign-in, once that sign-in has ended. */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void closeLoginPage(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
