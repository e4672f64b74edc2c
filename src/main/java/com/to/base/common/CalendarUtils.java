/*
 * Decides whether two instants fall on the same calendar day. Millisecond timestamps are turned
 * into Calendars in the default time zone, and then their year and day-of-year fields are
 * compared.
 */
package com.to.base.common;

import java.util.Calendar;

public class CalendarUtils {
    public static boolean isSameDay(long milliseconds1, long milliseconds2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(milliseconds1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(milliseconds2);

        return isSameDay(calendar1, calendar2);
    }

    /**
     * YEAR is checked as well as DAY_OF_YEAR so that the same date in different years does not
     * match. If either argument is null, the result is false.
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        if (calendar1 != null && calendar2 != null) {
            int year1 = calendar1.get(Calendar.YEAR);
            int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);

            int year2 = calendar2.get(Calendar.YEAR);
            int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);

            return (year1 == year2 && dayOfYear1 == dayOfYear2);
        }

        return false;
    }
}
