/*
 * Reports whether QQ is installed by creating a Tencent SDK instance with the app's id and the
 * activity's application context, then asking isQQInstalled.
 */
package unnamed;

import android.app.Activity;
import com.tencent.tauth.Tencent;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderChecker {
    public static final ProviderChecker INSTANCE = new ProviderChecker();

    public final boolean check(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return Tencent.createInstance(AppProvider.AppInstance.getAppId(), activity.getApplicationContext()).isQQInstalled(activity);
    }
}
