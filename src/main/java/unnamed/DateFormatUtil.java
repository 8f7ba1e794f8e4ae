/*
 * Formats epoch-millisecond timestamps as date or time text, in the default locale or a given one,
 * using the formats supplied by DateFormats.
 */
package unnamed;

import android.os.Build;

import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static String formatDate(long time) {
        return formatDateIn(time, Locale.getDefault());
    }

    public static String formatTime(long time) {
        return formatTimeIn(time, Locale.getDefault());
    }

    public static String formatDateIn(long time, Locale locale) {
        // From API 24 (N), dates and times use separate formats; on older releases both methods
        // use the same legacy format, so formatDate and formatTime return identical text there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return DateFormats.getDateFormat(locale).format(new Date(time));
        } else {
            return DateFormats.getLegacyFormat(locale).format(new Date(time));
        }
    }

    public static String formatTimeIn(long time, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return DateFormats.getTimeFormat(locale).format(new Date(time));
        } else {
            return DateFormats.getLegacyFormat(locale).format(new Date(time));
        }
    }
}
