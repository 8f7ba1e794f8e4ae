/*
 * Reads the two remaining-duration entries of a DRM session's key map as a Pair of longs.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.Map;

public final class LicenseTimeUtils {
    public static long parseLongOrDefault(Map<String, String> map, String str) {
        if (map != null) {
            try {
                String str2 = map.get(str);
                if (str2 != null) {
                    return Long.parseLong(str2);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        // Returned for a null map, a missing key, or a value Long.parseLong rejects.
        return -9223372036854775807L;
    }

    @Nullable
    public static Pair<Long, Long> getRemainingTimes(DrmSession drmSession) {
        Map<String, String> b = drmSession.b();
        // A null map yields null, not a pair of defaults.
        if (b == null) {
            return null;
        }
        return new Pair<>(parseLongOrDefault(b, "LicenseDurationRemaining"), parseLongOrDefault(b, "PlaybackDurationRemaining"));
    }
}
