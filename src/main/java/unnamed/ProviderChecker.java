package unnamed;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderChecker {
    public static final ProviderChecker INSTANCE = new ProviderChecker();

    public final boolean check(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return vh1.a(AppProvider.AppInstance.getAppId(), activity.getApplicationContext()).a(activity);
    }
}
