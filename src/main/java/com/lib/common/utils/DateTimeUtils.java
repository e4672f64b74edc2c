/*
 * Formats and parses dates using the pattern constants below. Most methods share one static
 * SimpleDateFormat: inside a synchronized block they apply their own pattern, then format or
 * parse, so another thread cannot switch the pattern in between. getUrlDate, formatGmt8Now and
 * parseMillis build their own formatters instead. roundTripNow formats the current time and parses
 * it back, which drops every field the pattern lacks. The duration helpers turn counts of seconds
 * or milliseconds into zero-padded clock strings.
 */
package com.lib.common.utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class DateTimeUtils {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DOT_DATE = "MM.dd";
    public static final String PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_MONTH_DAY_YEAR = "MM dd, yyyy";
    public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_HOUR_MINUTE = "HH:mm";
    public static final String PATTERN_DATETIME_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String PATTERN_COMPACT_DATE = "yyyyMMdd";
    public static final String PATTERN_TIME = "HH:mm:ss";

    /**
     * Its pattern is whatever the last caller applied, so each use must apply its own pattern
     * under the same lock before formatting or parsing.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat(PATTERN_DATETIME_MILLIS, Locale.US);

    /**
     * 返回url响应头中的日期
     */
    public static String getUrlDate(String urlString) {
        URL url;
        URLConnection uc;
        long lastModified;
        Date d = null;
        String date = null;
        try {
            url = new URL(urlString);
            uc = url.openConnection();
            // Opens a real network connection; a malformed URL or a failed connection leaves date
            // null.
            uc.connect();
            // 响应头中的日期，形式是自 GMT 时间 1970 年 1 月 1 日至今的毫秒数
            lastModified = uc.getDate();
            // URLConnection.getDate gives 0 when there is no Date header, which formats as the
            // epoch in the device's zone.
            d = new Date(lastModified);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            date = sdf.format(d);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatToday() {
        return formatNow(PATTERN_DATE);
    }

    public static Date nowDateTime() {
        return roundTripNow(PATTERN_DATETIME);
    }

    public static Date nowDate() {
        return roundTripNow(PATTERN_DATE);
    }

    /**
     * Example: at 14:35:20 with PATTERN_DATE the result is today at midnight; with PATTERN_TIME
     * the date falls back to 1 January 1970 with the time 14:35:20.
     */
    public static Date roundTripNow(String formatString) {
        final Date now = new Date();
        synchronized (formatter) {
            formatter.applyPattern(formatString);
            final String string = formatter.format(now);
            final ParsePosition pp = new ParsePosition(0);
            // The parse(String, ParsePosition) form returns null instead of throwing when the text
            // does not match.
            return formatter.parse(string, pp);
        }
    }

    public static String formatNowDateTime() {
        return formatNow(PATTERN_DATETIME);
    }

    public static Date nowTime() {
        return roundTripNow(PATTERN_TIME);
    }

    public static String formatNowMillis() {
        return formatNow(PATTERN_DATETIME_MILLIS);
    }

    public static String formatGmt8Now() {
        String currentTime = null;
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATETIME, Locale.US);
            // Uses a fixed +8 hour offset whatever the device zone is; any exception yields null.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            currentTime = sdf.format(date);
        } catch (Exception e) {
        }
        return currentTime;
    }

    public static String formatNowTime() {
        return formatNow(PATTERN_TIME);
    }

    public static Date parseTime(String string) {
        return parseWithPattern(string, PATTERN_TIME);
    }

    public static String formatNow(String pattern) {
        final Date now = new Date();
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            return formatter.format(now);
        }
    }

    public static String formatTime(Date date) {
        return formatWithPattern(date, PATTERN_TIME);
    }

    public static Date parseDateTimeMillis(String string) {
        return parseWithPattern(string, PATTERN_DATETIME_MILLIS);
    }

    public static Date parseDateTime(String string) {
        return parseWithPattern(string, PATTERN_DATETIME);
    }

    public static Date parseDate(String string) {
        return parseWithPattern(string, PATTERN_DATE);
    }

    public static String formatDate(long time) {
        return formatWithPattern(time, PATTERN_DATE);
    }

    public static long parseDateTimeToMillis(String timeString) {
        synchronized (formatter) {
            formatter.applyPattern(PATTERN_DATETIME);
            try {
                // A string that does not match makes this return 0 after the stack trace is
                // printed.
                Date date = formatter.parse(timeString);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public static Date parseWithPattern(String string, String pattern) {
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            final ParsePosition pp = new ParsePosition(0);
            // Returns null on no match, and ignores text after the matched part; for example,
            // "12:30:00abc" with PATTERN_TIME still parses.
            return formatter.parse(string, pp);
        }
    }

    public static String formatDateTime(Date time) {
        return formatWithPattern(time, PATTERN_DATETIME);
    }

    public static String formatWithPattern(Date time, String pattern) {
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            return formatter.format(time);
        }
    }

    public static Date nowDateTimeMillis() {
        return roundTripNow(PATTERN_DATETIME_MILLIS);
    }

    public static String formatDate(Date date) {
        return formatWithPattern(date, PATTERN_DATE);
    }

    public static boolean isSameDayAsNow(long timeStamp) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(timeStamp);
        Calendar cal2 = Calendar.getInstance();
        // Compares against a fresh Calendar for now in the default zone; a timestamp from 23:59
        // yesterday gives false.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDateTimeMillis(Date date) {
        return formatWithPattern(date, PATTERN_DATETIME_MILLIS);
    }

    public static String formatMinutesSeconds(long millis) {
        int minutes = 0;
        // Sub-second parts are dropped, so anything under 1000 ms shows "00:00".
        int seconds = (int)(millis / 1000);

        if (seconds >= 60) {
            // Minutes are not carried into hours: 3,725,000 ms is 3725 s, which is 62 minutes and
            // 5 seconds, shown as "62:05".
            minutes = seconds / 60;
            seconds = seconds % 60;
        }

        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append(0);
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append(0);
        }
        sb.append(seconds);

        return sb.toString();
    }

    public static String formatWithPattern(long time, String pattern) {
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            // Same locked pattern switch as the Date overload, on a Date built from epoch millis.
            return formatter.format(new Date(time));
        }
    }

    public static long getBeijingTimeMillis() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return c.getTimeInMillis();
    }

    /**
     * 秒数格式化为时分秒
     */
    public static String formatSeconds(int time) {
        int hour = 0;
        int minute = 0;
        if (time >= 60) {
            // Example: 3725 gives minute 62 and time 5; the next step turns this into hour 1 and
            // minute 2, so the result is "01:02:05".
            minute = time / 60;
            time = time % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return new StringBuilder()
                .append(hour >= 10 ? String.valueOf(hour) : "0" + hour).append(":")
                .append(minute >= 10 ? String.valueOf(minute) : "0" + minute).append(":")
                .append(time >= 10 ? String.valueOf(time) : "0" + time).toString();
    }

    /**
     * 时间 转换为 millis 毫秒
     *
     * @param pattern 时间的模式
     */
    public static long parseMillis(String time, String pattern) {
        // Uses the default locale and zone, not the shared formatter.
        SimpleDateFormat myFmt = new SimpleDateFormat(pattern);
        Date d = new Date();
        try {
            // If parsing fails, d keeps the current time, so the method returns now instead of a
            // marker value.
            d = myFmt.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * 毫秒格式化为时分秒
     */
    public static String formatDuration(long ms) {
        int h = 0, m = 0, s = 0;

        // Example: 3,725,000 ms is 3725 s, which becomes 62 minutes and 5 seconds, then 1 hour and
        // 2 minutes, shown as "01:02:05".
        int sec = (int)(ms / 1000);

        if (sec >= 60) {
            m = sec / 60;
            sec = sec % 60;

            if (m >= 60) {
                h = m / 60;
                m = m % 60;
            }
        }

        StringBuilder sb = new StringBuilder();
        if (h < 10) {
            sb.append(0);
        }
        sb.append(h).append(":");
        if (m < 10) {
            sb.append(0);
        }
        sb.append(m).append(":");
        if (sec < 10) {
            sb.append(0);
        }
        sb.append(sec);
        return sb.toString();
    }
}
