package unnamed;

import android.app.Application;

/**
 * The lifecycle a module app (zzq) gets from its host: the module's Application forwards the
 * process callbacks to its delegate, and the family app calls them when it hosts the module.
 */
public interface FamilyAppCallback {
    void familyOnCreate(Application application);

    void familyOnResume();

    void familyOnStop();

    void familyOnTerminate();

    void familyOnTrimMemory(int level);

    void familyOnEnterForeground();

    void familyOnExitBackground();

    void familyOnLogout();

    void familyOnKickOut();
}
