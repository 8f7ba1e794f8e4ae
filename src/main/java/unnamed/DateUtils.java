/*
 * Turns a Date into text with one of three shared SimpleDateFormat patterns picked by two flags.
 * Also compares two dates by calendar day in the default time zone.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

    public static String formatDate(Date date, boolean isDate, boolean isTime) {
        if (date == null) return "";

        DateFormat format = null;
        // Both flags use the combined date-and-time pattern; a single flag picks its own pattern.
        if (isTime && isDate) {
            format = DATE_TIME_FORMAT;
        } else if (isTime) {
            format = TIME_FORMAT;
        } else if (isDate) {
            format = DATE_FORMAT;
        } else {
            // With neither flag set the result is an empty string, the same as for a null date.
            return "";
        }

        return format.format(date);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        // One Calendar from getInstance, in the default time zone, is reused for both dates, so
        // two instants are compared by their local year, month and day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(date2);
        int year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);

        return year1 == year2 && month1 == month2 && day1 == day2;
    }

}
