package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * The items of DateWheelPicker's wheels. A year's data is a map of "month" (the month names) and
 * "day" (per month, the day names); solar years have 12 months, lunar years 12 or 13 (a leap
 * month). Positions are zero-based; a lunar year position counts from the solar year before the
 * given one (0: that year, 1: the given year), as the picker's lunar year list begins a year early.
 */
public final class DateWheelHelper {

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    private DateWheelHelper() {
    }

    private static int parseYear(String text) {
        return Integer.parseInt(text.replaceAll("[^0-9]", ""));
    }

    private static List<String> days(int count) {
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= count; d++) {
            days.add(d + "日");
        }
        return days;
    }

    public static HashMap<String, Object> getSolarData(String yearText) {
        int year = parseYear(yearText);
        List<String> months = new ArrayList<>();
        List<List<String>> days = new ArrayList<>();
        for (int m = 0; m < 12; m++) {
            months.add((m + 1) + "月");
            days.add(days(new GregorianCalendar(year, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("month", months);
        data.put("day", days);
        return data;
    }

    /** The lunar year that begins in the given solar year. */
    public static HashMap<String, Object> getLunarData(String yearText) {
        int year = parseYear(yearText);
        ChineseCalendar calendar = lunarNewYear(year);
        List<String> months = new ArrayList<>();
        List<List<String>> days = new ArrayList<>();
        int extendedYear = calendar.get(ChineseCalendar.EXTENDED_YEAR);
        while (calendar.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
            boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            months.add((leap ? "闰" : "") + (calendar.get(ChineseCalendar.MONTH) + 1) + "月");
            days.add(days(calendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)));
            calendar.add(ChineseCalendar.MONTH, 1);
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("month", months);
        data.put("day", days);
        return data;
    }

    /** The stem-branch name of the lunar year beginning in [year], e.g. 2010 gives "庚寅". */
    public static String getLunarYearSuffix(int year) {
        int index = ((year - 4) % 60 + 60) % 60;
        return STEMS[index % 10] + BRANCHES[index % 12];
    }

    /** The lunar positions of a solar date (month and day zero-based). */
    public static HashMap<String, Object> toLunarPosition(String yearText, int month, int day) {
        int year = parseYear(yearText);
        ChineseCalendar calendar = new ChineseCalendar(new GregorianCalendar(year, month, day + 1).getTime());
        ChineseCalendar newYear = lunarNewYear(year);
        int lunarYear = calendar.get(ChineseCalendar.EXTENDED_YEAR) == newYear.get(ChineseCalendar.EXTENDED_YEAR) ? year : year - 1;
        ChineseCalendar first = lunarNewYear(lunarYear);
        int monthPosition = 0;
        while (first.get(ChineseCalendar.MONTH) != calendar.get(ChineseCalendar.MONTH)
                || first.get(ChineseCalendar.IS_LEAP_MONTH) != calendar.get(ChineseCalendar.IS_LEAP_MONTH)) {
            first.add(ChineseCalendar.MONTH, 1);
            monthPosition++;
        }
        HashMap<String, Object> position = new HashMap<>();
        position.put("yearPosition", lunarYear - year + 1);
        position.put("monthPosition", monthPosition);
        position.put("dayPosition", calendar.get(ChineseCalendar.DAY_OF_MONTH) - 1);
        return position;
    }

    /** The solar positions of a lunar date of the lunar year beginning in [yearText]. */
    public static HashMap<String, Object> toSolarPosition(String yearText, int month, int day) {
        int year = parseYear(yearText);
        ChineseCalendar calendar = lunarNewYear(year);
        calendar.add(ChineseCalendar.MONTH, month);
        calendar.add(ChineseCalendar.DAY_OF_MONTH, day);
        Calendar solar = new GregorianCalendar();
        solar.setTime(calendar.getTime());
        HashMap<String, Object> position = new HashMap<>();
        position.put("yearPosition", solar.get(Calendar.YEAR) - year + 1);
        position.put("monthPosition", solar.get(Calendar.MONTH));
        position.put("dayPosition", solar.get(Calendar.DAY_OF_MONTH) - 1);
        return position;
    }

    private static ChineseCalendar lunarNewYear(int solarYear) {
        ChineseCalendar calendar = new ChineseCalendar(new GregorianCalendar(solarYear, Calendar.JULY, 1).getTime());
        calendar.set(ChineseCalendar.MONTH, 0);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        return calendar;
    }
}
