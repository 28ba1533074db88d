/*
 * Date helpers that work in the JVM's default time zone.
 */
package com.calnobex.commons.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /** The start (midnight, local time) of the date's day. */
    public static Date getStartDay(Date date) {
        // Calendar.getInstance uses the default time zone and locale, so the same instant can map
        // to different days on different machines.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getToday() {
        return getStartDay(new Date());
    }

    public static Date getTimezoneToday() {
        return getToday();
    }
}
