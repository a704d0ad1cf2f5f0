/*
 * Static helpers convert between epoch milliseconds, Date objects and formatted strings, build
 * relative-time and countdown labels, compare clock times, and map weekdays to Chinese or English
 * names. Parsing goes through SimpleDateFormat in the default time zone. Most parse helpers print
 * the ParseException and return null, "", 0 or -1 rather than throwing. The TZ helpers share one
 * static parser (sdf_tz) and several static output formatters. getCurrentTime(String) reuses a
 * single mutable formatter whose pattern it rewrites on every call. Weekday lookups pick one of
 * four name arrays by the XingQi, Zhou, EnglishSimple and EnglishAll codes.
 */
package com.common.uitl;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_YEAR = "yyyy";
    public static final String FORMAT_DATE_TIME_SECOND = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_DATE1_TIME = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_DATE2_TIME = "MM-dd";
    public static final String FORMAT_DATE_TIME_SECOND_TZ = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_MONTH_DAY = "MM月dd日";
    public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";
    /**
     * The pattern has no zone field, so parsed text is read as local time in the default zone.
     * parse(String) stops after the seconds, so a trailing offset such as "+08:00" is ignored
     * rather than rejected.
     */
    private final static SimpleDateFormat sdf_tz =
            new SimpleDateFormat(FORMAT_DATE_TIME_SECOND_TZ);
    private final static SimpleDateFormat SDF = new SimpleDateFormat(FORMAT_DATE);
    private final static SimpleDateFormat SDF_MD = new SimpleDateFormat(FORMAT_MONTH_DAY);
    private final static SimpleDateFormat SDF_MD1 = new SimpleDateFormat(FORMAT_DATE2_TIME);
    private final static SimpleDateFormat SDF_MD2 = new SimpleDateFormat(FORMAT_MONTH_DAY_TIME);
    // 可变格式，供 getCurrentTime(String) 使用
    private static SimpleDateFormat sdf = new SimpleDateFormat();

    /**
     * Durations in seconds. A month is a flat 30 days and a year 365 days, and YEAR (31,536,000)
     * still fits in an int.
     */
    private static final int YEAR = 365 * 24 * 60 * 60;// 年
    private static final int MONTH = 30 * 24 * 60 * 60;// 月
    private static final int DAY = 24 * 60 * 60;// 天
    private static final int HOUR = 60 * 60;// 小时
    private static final int MINUTE = 60;// 分钟

    /**
     * Style codes for getTodayWeekDay and getWeekDay; each selects one weekday-name array.
     */
    public static final int XingQi = 2;
    public static final int Zhou = 1;
    public static final int EnglishSimple = 3;
    public static final int EnglishAll = 4;

    /**
     * 根据时间戳获取描述性时间，如3分钟前，1天前
     */
    public static String getDescriptionTimeFromTimestamp(long timestamp) {
        // The gap is taken in whole seconds. Each branch uses strict greater-than, so a gap of
        // exactly 60 seconds still yields "刚刚", and a timestamp in the future gives a negative gap
        // that also falls through to "刚刚". Example: a gap of 7200 s is not above DAY (86400) but
        // is above HOUR, giving 7200 / 3600 = "2小时前".
        long currentTime = System.currentTimeMillis();
        long timeGap = (currentTime - timestamp) / 1000;// 与现在时间相差秒数
        System.out.println("timeGap: " + timeGap);
        String timeStr = null;
        if (timeGap > YEAR) {
            timeStr = timeGap / YEAR + "年前";
        } else if (timeGap > MONTH) {
            timeStr = timeGap / MONTH + "个月前";
        } else if (timeGap > DAY) {// 1天以上
            timeStr = timeGap / DAY + "天前";
        } else if (timeGap > HOUR) {// 1小时-24小时
            timeStr = timeGap / HOUR + "小时前";
        } else if (timeGap > MINUTE) {// 1分钟-59分钟
            timeStr = timeGap / MINUTE + "分钟前";
        } else {// 1秒钟-59秒钟
            timeStr = "刚刚";
        }
        return timeStr;
    }

    /**
     * @param pattern 时间格式化类型
     */
    public static String getCurrentTime(String pattern) {
        String now = "";
        // A null or blank pattern falls back to yyyy-MM-dd. The pattern applied here stays on the
        // shared formatter until the next call.
        if (pattern == null || pattern.trim().equals("")) {
            sdf.applyPattern("yyyy-MM-dd");
        } else {
            sdf.applyPattern(pattern);
        }
        now = sdf.format(new Date());//格式化 日期时间格式字符串 为 任意格式
        return now;
    }

    /**
     * Returns true only when s1 is strictly later than s2. Hours decide first and minutes only
     * break a tie, so "09:30" vs "09:15" is true and equal times are false. Only the first two
     * colon-separated fields are read, the minutes only when the hours are equal, and a
     * non-numeric field makes Integer.valueOf throw NumberFormatException.
     */
    public static boolean isLate(String s1,String s2){
        String[] array1 = s1.split(":");
        String[] array2 = s2.split(":");
        int h1 = Integer.valueOf(array1[0]);
        int h2 = Integer.valueOf(array2[0]);
        if (h1 > h2) {
            return true;
        }
        if (h1 < h2) {
            return false;
        }
        int m1 = Integer.valueOf(array1[1]);
        int m2 = Integer.valueOf(array2[1]);
        if (m1 > m2){
            return true;
        }
        return false;
    }

    /**
     * 获取当前按yyyy-MM-dd's格式
     */
    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String currentTime = sdf.format(date);
        return currentTime;
    }

    /**
     * Everything after the first '+' is dropped, the part before 'T' is kept, and the time is cut
     * to hours and minutes, so "<date>T08:05:09+08:00" becomes "<date> 08:05". Text without a 'T'
     * has no second part, and date2[1] then throws ArrayIndexOutOfBoundsException.
     */
    public static String changeDate(String date){
        String[] date1 = date.split("\\+");
        String[] date2 = date1[0].split("T");
        String[] date3 = date2[1].split(":");
        String formatDate = date2[0] + " " + (date3[0] + ":" + date3[1]);
        return formatDate;
    }

    /**
     * @param date date
     * @param pattern 时间格式化类型
     */
    public static String dateToString(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * TZ 格式字符串转换为 yyyy-MM-dd，空字符串返回 ""
     */
    public static String getDateStringFromTZ(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Empty text is caught here. Text that cannot be parsed yields a null Date from
        // tzStringToDate, and then "" is returned.
        Date date = tzStringToDate(text);
        if (date == null) {
            return "";
        }
        return SDF.format(date);
    }

    /**
     * TZ 格式字符串转换为 MM月dd日
     */
    public static String getDateStringFromTZ2MD(String text) {
        // There is no empty check here, unlike getDateStringFromTZ. Empty or unparseable text
        // still ends as "" because tzStringToDate returns null for it.
        Date date = tzStringToDate(text);
        if (date == null) {
            return "";
        }
        return SDF_MD.format(date);
    }

    /**
     * TZ 格式字符串转换为 MM-dd
     */
    public static String getDateStringFromTZ2MD1(String text) {
        Date date = tzStringToDate(text);
        if (date == null) {
            return "";
        }
        return SDF_MD1.format(date);
    }

    /**
     * TZ 格式字符串转换为 MM月dd日 HH:mm
     */
    public static String getDateStringFromTZ3(String text) {
        Date date = tzStringToDate(text);
        if (date == null) {
            return "";
        }
        return SDF_MD2.format(date);
    }

    /**
     * 秒数转换为 HH:mm:ss 或 mm:ss，不大于0时返回 ""
     */
    public static String secondToHourMinute(int totalSeconds) {
        // Example: 3725 s gives hour 1, minute 2, second 5 and "01:02:05"; 125 gives "02:05"; 45
        // gives "00:45". Zero and negative inputs reach none of the formatting branches and return
        // "".
        int hour = totalSeconds / 3600;
        int minute = totalSeconds % 3600 / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else if (minute > 0) {
            return String.format("%02d:%02d", minute, second);
        } else if (totalSeconds > 0) {
            return String.format("%02d:%02d", 0, second);
        }
        return "";
    }

    /**
     * @param time    时间毫秒数
     * @param pattern 时间格式化类型
     */
    public static String longToString(long time, String pattern) {
        // Goes through longToDate, which drops everything finer than the pattern, then formats
        // that truncated Date with the same pattern.
        Date date = longToDate(time, pattern);
        return dateToString(date, pattern);
    }

    /**
     * 输入指定格式和字符串转换为Date
     *
     * @param text    text
     * @param pattern 时间格式化类型
     */
    public static java.util.Date stringToDate(String text, String pattern) {
        // Returns null when the text does not match the pattern; the stack trace is only printed.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 输入指定格式和字符串转换为Date
     *
     * @param text text
     */
    public static java.util.Date tzStringToDate(String text) {
        try {
            // Uses the shared sdf_tz instance, so every TZ helper parses with the same rules. A
            // null result signals a ParseException.
            return sdf_tz.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param time    时间毫秒数
     * @param pattern 时间格式化类型
     */
    public static java.util.Date longToDate(long time, String pattern) {
        // Round-trips through a string to truncate the instant to the pattern's precision. With
        // "yyyyMMdd" the result is local midnight of that day.
        String text = dateToString(new Date(time), pattern);
        return stringToDate(text, pattern);
    }

    public static long stringToLong(String text, String pattern) {
        // Returns 0 when parsing fails, the same value as the epoch instant, so callers cannot
        // tell the two apart.
        Date date = stringToDate(text, pattern);
        if (date == null) {
            return 0;
        }
        return dateToLong(date);
    }

    /**
     * 时间转换为毫秒数
     */
    public static long dateToLong(java.util.Date date) {
        return date.getTime();
    }


    /**
     * 返回 时:分:秒
     *
     * @param s 当前数值 如今天剩余时间或指定时间剩余
     * @return 时:分:秒
     */
    public static String getTimeString(long s) {
        // s is a count of seconds. Example: 3725 gives second 5 and min 62, which splits into hour
        // 1 and min 2, producing "01:02:05"; 125 gives "00:02:05". Hours of 100 or more print with
        // three digits, since only values under 10 are padded.
        long hour = 0;
        long min = 0;
        long second = 0;
        second = s % 60;
        min = s / 60;
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        String M, S, H;
        if (second < 10) {
            S = "0" + second;
        } else {
            S = "" + second;
        }
        if (min < 10) {
            M = "0" + min;
        } else {
            M = "" + min;
        }
        if (hour < 10) {
            H = "0" + hour;
        } else {
            H = "" + hour;
        }
        // Both branches give the same text when hour is 0, because H is then already "00".
        if (hour != 0) {
            return H + ":" + M + ":" + S;
        } else {
            return "00:" + M + ":" + S;
        }
    }

    /**
     * 得到当前时间与给定时间段相比，提早、属于、超过
     */
    public static int nowIsBelong(String startTimeStr, String endTimeStr) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date now = null;
        Date beginTime = null;
        Date endTime = null;
        try {
            // Formatting now to "HH:mm" and parsing it back puts all three Dates on the same base
            // day. Only hour and minute take part in the comparison, and the current seconds are
            // discarded.
            now = df.parse(df.format(new Date()));
            beginTime = df.parse(startTimeStr);
            endTime = df.parse(endTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return belongCalendar(now, beginTime, endTime);
    }

    /**
     * 判断时间是否在时间段内
     *
     * @param nowTime   当前时间
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return 当前是否在指定时间段内
     */
    public static int belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // Both comparisons are strict, so a now equal to begin or equal to end returns IS_LATE. A
        // range that crosses midnight, such as 22:00 to 06:00 with now at 23:00, is after begin
        // but not before end, so it also gives IS_LATE.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (date.after(begin) && date.before(end)) {
            return IS_BELONG;
        } else if (date.before(begin)) {
            return IS_BEFORE;
        } else {
            return IS_LATE;
        }
    }

    /**
     * Result codes of belongCalendar and nowIsBelong.
     */
    public static final int IS_BEFORE = 1;
    public static final int IS_BELONG = 2;
    public static final int IS_LATE = 3;

    // 获取两个时间点相差时
    public static long getTimeDifference(String startTime, String endTime) {
        // The result is start minus end in milliseconds, positive when startTime is later:
        // "10:00:30" and "10:00:00" give 30000. The pattern has whole-second precision, so a real
        // difference is a multiple of 1000 and cannot equal the -1 returned on a parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        long mDifference = -1;
        try {
            Date d1 = sdf.parse(startTime);
            Date d2 = sdf.parse(endTime);
            mDifference = d1.getTime() - d2.getTime();// 时间差
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDifference;
    }

    /**
     * 判断两个时间戳是否同一天
     *
     * @return true if is same day
     */
    public static boolean isSameDay(long time1, long time2) {
        // Both stamps are reduced to yyyyMMdd in the default time zone. Same day therefore means
        // the same local calendar day, not within 24 hours of each other.
        String day1 = longToString(time1, "yyyyMMdd");
        String day2 = longToString(time2, "yyyyMMdd");
        Log.d("日期判断", day1 + "  " + day2);
        if (day1.equals(day2)) {
            return true;
        }
        return false;
    }

    /**
     * 已经按周返回今天属于周几
     */
    private static String[] weeks1 = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static String[] weeks2 = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static String[] weeks3 = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private static String[] weeks4 = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday"};

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching indexes 0 to 6 of the arrays,
     * which all start at Sunday. The style must be one of the four codes; any other value keeps
     * the empty array and the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static String getTodayWeekDay(int isChineseStyle) {
        Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        String[] arr = {};
        switch (isChineseStyle) {
            case XingQi:
                arr = weeks2;
                break;
            case Zhou:
                arr = weeks1;
                break;
            case EnglishSimple:
                arr = weeks3;
                break;
            case EnglishAll:
                arr = weeks4;
                break;
        }
        return arr[day_of_week - 1];
    }

    /**
     * @param dateStr
     * @param pattern 时间格式化类型
     * @return
     */
    public static String getWeekDay(String dateStr, String pattern, int isChineseStyle) {
        // Only a ParseException returns "". A style code outside the four constants still throws
        // from the array lookup, as in getTodayWeekDay.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
            String[] arr = {};
            switch (isChineseStyle) {
                case XingQi:
                    arr = weeks2;
                    break;
                case Zhou:
                    arr = weeks1;
                    break;
                case EnglishSimple:
                    arr = weeks3;
                    break;
                case EnglishAll:
                    arr = weeks4;
                    break;
            }
            return arr[day_of_week - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 秒数转换字符串 mm:ss 或 HH:mm:ss
     */
    public static String formatSeconds(long milliseconds) {
        // The argument is treated as seconds throughout despite its name: 59 gives "00:59", 125
        // gives "02:05", 3725 gives "01:02:05", and zero or negative gives "00:00".
        if (milliseconds <= 0) {
            return "00:00";
        } else if (milliseconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", milliseconds % 60);
        } else if (milliseconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", milliseconds / 60, milliseconds % 60);
        } else {
            long hours = (milliseconds / 60) / 60;
            long minutes = (milliseconds % 3600) / 60;
            long seconds = milliseconds % 60;
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * 转化时分秒为 double 秒
     */
    public static double strToSecondDouble(String time) {
        // Expects "H:M:S" with a possibly fractional seconds field: "01:02:03.5" gives 3600 + 120
        // + 3.5 = 3723.5. Fewer than three fields throw ArrayIndexOutOfBoundsException.
        String[] strArray = time.split(":");
        int hour = Integer.valueOf(strArray[0]);
        int min = Integer.valueOf(strArray[1]);
        double second = Double.valueOf(strArray[2]);
        int allSecond = (hour * 60 * 60) + (min * 60);
        return second + allSecond;
    }
}
