/*
 * Converts a Gregorian date to a lunar month and day by counting days from the lunar epoch and
 * walking the packed year table. The constructor does all the work and records month, day, the
 * leap flag and the valid flag; toString only formats them and returns an empty string when valid
 * was never set.
 */
package com.lanlevio.cleaner.network;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar date of a day from 1900-01-31 to 2100-12-31, written as month and day
 * ("腊月廿三", "闰四月初一"). Days outside that range give an empty text.
 */
public class LunarCalendar {
    /**
     * One entry per lunar year from 1900: bits 15..4 say which of months 1..12 have 30 days (else
     * 29), bits 3..0 name the leap month (0: none) and bit 16 says the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * Indexed by month - 1, so month 1 prints 正 and month 12 prints 腊.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int month;
    private int day;
    private boolean leap;
    private boolean valid;

    public LunarCalendar(Calendar calendar) {
        // Whole days between 1900-01-31 (first day of lunar 1900) and the given local date.
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Both calendars use UTC and clear(), so they sit at midnight with no daylight-saving
        // shift, and their difference is a whole number of days; the date fields come from the
        // caller's calendar, which keeps its local date.
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Example: 1900-02-01 gives offset 1, while any date before 1900-01-31 gives a negative
        // offset and leaves the object invalid.
        long offset = (day.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        if (offset < 0) {
            return;
        }
        int year = 0;
        // Whole lunar years are subtracted while the offset covers them; if a year totals 354
        // days, an offset of 400 moves on to the next year with 46 days left.
        while (year < LUNAR_INFO.length && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        // Running past the last entry means the date falls after the table's final year.
        if (year >= LUNAR_INFO.length) {
            return;
        }
        // The low four bits give the leap month; 4, for example, means a leap month follows the
        // regular fourth month.
        int leapMonth = LUNAR_INFO[year] & 0xf;
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(year, m);
            if (offset < days) {
                set(m, (int) offset, false);
                return;
            }
            offset -= days;
            // The leap month is tried only after its regular namesake has been subtracted, which
            // matches the order in which the months occur.
            if (m == leapMonth) {
                days = leapDays(year);
                if (offset < days) {
                    set(m, (int) offset, true);
                    return;
                }
                offset -= days;
            }
        }
    }

    private void set(int month, int dayOffset, boolean leap) {
        this.month = month;
        // The offset is 0-based, so offset 0 is day 1 and offset 29 in a 30-day month is day 30.
        this.day = dayOffset + 1;
        this.leap = leap;
        this.valid = true;
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests bit 0x8000 (0x10000 >> 1) and month 12 tests bit 0x10.
        return (LUNAR_INFO[year] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        // With no leap month the leap length is 0, so yearDays adds nothing for it.
        if ((LUNAR_INFO[year] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int sum = 0;
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(year, m);
        }
        // A year therefore has 348 to 360 days, or 377 to 390 with a leap month.
        return sum + leapDays(year);
    }

    private static String dayText(int day) {
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿"};
        // The prefix is picked by (day - 1) / 10 and the digit by (day - 1) % 10: day 15 gives 十五
        // and day 21 gives 廿一.
        return tens[(day - 1) / 10] + DIGITS[(day - 1) % 10];
    }

    @Override
    public String toString() {
        if (!valid) {
            return "";
        }
        return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayText(day);
    }
}
