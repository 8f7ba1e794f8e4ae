package unnamed;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class AnimationScale {

    /**
     * Returned only below API 16, where neither setting is read.
     */
    @SuppressWarnings("WeakerAccess")
    public static float defaultDurationScale = 1.0f;

    /**
     * Returns the system animation scale directly from {@link ContentResolver}.
     *
     * @param contentResolver Content resolver to read scale for animations from
     *                        Global.ANIMATOR_DURATION_SCALE one.
     * @return Scale for animations.
     */
    public float getAnimatorDurationScale(@NonNull final ContentResolver contentResolver) {
        // API 17+ reads the global setting and API 16 the system one, both defaulting to 1 when
        // unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getFloat(
                    contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            return Settings.System.getFloat(
                    contentResolver, Settings.System.ANIMATOR_DURATION_SCALE, 1);
        }
        return defaultDurationScale;
    }
}
