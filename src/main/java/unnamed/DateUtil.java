/*
 * Formats and parses dates and durations with shared static formatters, and builds Chinese labels
 * for the period of day, the weekday and the relative day. formatRelative ties the helpers
 * together: it picks a prefix by how far the date lies before today's midnight, then appends
 * getPeriodOfDay and formatTwelveHour. The parse and format methods choose one formatter from the
 * showDate and showTime flags.
 */
package unnamed;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static DateFormat dateDotFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	public static DateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日");

    public static DateFormat dateMonthDayA = new SimpleDateFormat("MM/dd");

    /**
     * Splits the total into minutes and remaining seconds and pads each to two digits when it is 0
     * to 9. For example, 125 gives 02:05 and 3600 gives 60:00. Values above 9, and negative ones,
     * are appended as they are.
     */
    public static String formatMinutesSeconds(long totalSeconds) {
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        StringBuilder stringBuilder = new StringBuilder();
        if (minutes == 0) {
            stringBuilder.append("00");
        } else if (minutes > 0 && minutes <= 9) {
            stringBuilder.append("0" + minutes);
        } else {
            stringBuilder.append(minutes);
        }

        stringBuilder.append(":");

        if (seconds == 0) {
            stringBuilder.append("00");
        } else if (seconds > 0 && seconds <= 9) {
            stringBuilder.append("0" + seconds);
        } else {
            stringBuilder.append(seconds);
        }
        return stringBuilder.toString();
    }

	public static String formatDateTimeMillis(Long time) {
		return formatDateTime(new Date(time), true, true);
	}

	public static String formatDate(String strDate) {
		return formatDateString(strDate, true);
	}
	
	/**
	 * Parses with parseDate(strDate, true, showDate) and reprints in the yyyy.MM.dd pattern. An
	 * unparsable string makes parseDate return null, formatting that null throws, and the catch
	 * leaves the result empty.
	 */
	public static String formatDateString(String strDate, boolean showDate) {
		if (TextUtils.isEmpty(strDate))
			return "";
		String result = "";
		try {
			Date rd = parseDate(strDate, true, showDate);
            result = dateDotFormat.format(rd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getPeriodOfDay(Calendar calendar){
		// AM_PM 0 is morning. Hours 0 to 5 get the early-morning label, other morning hours get
		// the forenoon label, and every PM hour gets the afternoon label.
		int i = calendar.get(Calendar.AM_PM);
		if( i == 0 ){
			if(calendar.get(Calendar.HOUR) < 6){
				return "凌晨";
			}
			return "上午";
		}
		return "下午";
	}

	public static String formatChineseDate(Date date) {
		return format(date, chineseDateFormat);
	}

	public static String format(Date date, DateFormat dateFormat) {
		return dateFormat.format(date);
	}
	
	public static String formatDateTime(Date date, boolean showDate, boolean showTime) {
		if (date == null)
			return "";
		DateFormat dateFormat;
		// Both flags use the date-time pattern, time only uses HH:mm:ss, date only uses
		// yyyy-MM-dd, and neither returns an empty string. parseDate uses the same table but
		// returns null.
		if (showDate && showTime)
			dateFormat = DateUtil.dateTimeFormat;
		else if (showTime)
			dateFormat = timeFormat;
		else if (showDate)
			dateFormat = DateUtil.dateFormat;
		else
			return "";
		return dateFormat.format(date);
	}
	
	public static Date parseDate(String dateStr, boolean showDate, boolean showTime) {
		if (TextUtils.isEmpty(dateStr))
			return null;
		Date date = null;
		try {
			DateFormat dateFormat;
			if (showDate && showTime)
				dateFormat = DateUtil.dateTimeFormat;
			else if (showTime)
				dateFormat = timeFormat;
			else if (showDate)
				dateFormat = DateUtil.dateFormat;
			else
				return date;
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static boolean isSameDay(Date source, Date target){
		if(source == null || target == null)
			return false;
		Calendar sourceCalendar = Calendar.getInstance();
		sourceCalendar.setTime(source);
		int sourceYear = sourceCalendar.get(Calendar.YEAR);
		int sourceMonth = sourceCalendar.get(Calendar.MONTH);
		int sourceDay = sourceCalendar.get(Calendar.DAY_OF_MONTH);
		
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(target);
		if(sourceYear == targetCalendar.get(Calendar.YEAR) && sourceMonth == targetCalendar.get(Calendar.MONTH) && sourceDay == targetCalendar.get(Calendar.DAY_OF_MONTH))
			return true;
		return false;
	}

	public static String formatTwelveHour(Calendar calendar){
		int m = calendar.get(Calendar.MINUTE);
		String minute = m < 10 ? "0" + m : m + "";
		// Calendar.HOUR runs 0 to 11, and a PM hour 0 is printed as 12. So 12:30 gives 12:30 and
		// 13:05 gives 1:05, while an AM hour 0 stays 0, as in 0:07. Hours are never padded.
		if( calendar.get(Calendar.AM_PM) == 1 && calendar.get(Calendar.HOUR) == 0){
			return "12:" + minute;
		}
		return  calendar.get(Calendar.HOUR) + ":" + minute;
	}
	
	public static String formatRelative(Date date) {
		StringBuilder result = new StringBuilder();
		try {
			// Formatting and reparsing with yyyy-MM-dd drops the time of day, leaving local
			// midnight today in seconds; diff is how many seconds the date lies before that.
			long now = dateFormat.parse(dateFormat.format(new Date())).getTime() / 1000;
			long ndate = date.getTime() / 1000;
			long diff = now - ndate;
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Dates at or after today's midnight, future ones included, get no day prefix. A date
			// at 22:00 yesterday gives diff 7200, and yesterday's midnight gives exactly 86400;
			// both take the yesterday branch.
			if (diff <= 0) {
				result.append(getPeriodOfDay(c));
				result.append(formatTwelveHour(c));
			} else if (diff > 0 && diff <= 24 * 3600) {
				result.append("昨天 ").append(getPeriodOfDay(c)).append(formatTwelveHour(c));
			} else if (diff > 24 * 3600 && diff <= 2 * 24 * 3600) {
				result.append("前天 ").append(getPeriodOfDay(c)).append(formatTwelveHour(c));
			} else if (diff > 2 * 24 * 3600 && diff < 7 * 24 * 3600) {
				result.append(getWeekdayName(c) + " ");
				result.append(getPeriodOfDay(c)).append(formatTwelveHour(c));
			} else {
				result.append(formatChineseDate(date) + " ");
				result.append(getPeriodOfDay(c)).append(formatTwelveHour(c));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	public static String formatHourMinute(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int m = c.get(Calendar.MINUTE);
		int h = c.get(Calendar.HOUR_OF_DAY);
		String minute = m < 10 ? "0" + m : m + "";
		String hour = h < 10 ? "0" + h : h + "";
		return hour + ":" + minute;
	}
	
	public static String getWeekdayName(Calendar calendar){
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			return "星期日";
		case Calendar.MONDAY:
			return "星期一";
		case Calendar.TUESDAY:
			return "星期二";
		case Calendar.WEDNESDAY:
			return "星期三";
		case Calendar.THURSDAY:
			return "星期四";
		case Calendar.FRIDAY:
			return "星期五";
		case Calendar.SATURDAY:
			return "星期六";
		default:
			break;
		}
		return "";
	}
	
}
