/*
 * Checks whether two times fall on the same calendar day and formats today's date. The timestamp
 * overload turns each value into a Calendar in the default time zone and hands both to the
 * Calendar overload. That overload compares only year and day-of-year. getCurrentDate builds a new
 * formatter on each call.
 */
package com.lib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // A null on either side counts as a different day rather than throwing.
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(timeStamp1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(timeStamp2);

        return isSameDay(cal1, cal2);
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = sdf.format(date);
        return currentDate;
    }
}
