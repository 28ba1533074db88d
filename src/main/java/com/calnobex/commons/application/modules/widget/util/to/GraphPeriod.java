package com.calnobex.commons.application.modules.widget.util.to;

import java.util.Calendar;
import java.util.Date;

/** The time a progress graph covers, back from today. */
public enum GraphPeriod {
    ONE_WEEK(Calendar.DAY_OF_MONTH, 7), ONE_MONTH(Calendar.MONTH, 1), THREE_MONTHS(Calendar.MONTH, 3),
    SIX_MONTHS(Calendar.MONTH, 6), ONE_YEAR(Calendar.YEAR, 1), ALL_TIME(Calendar.YEAR, 0);

    private final int field;
    private final int amount;

    GraphPeriod(int field, int amount) {
        this.field = field;
        this.amount = amount;
    }

    /** The first day of the period; all time starts at the epoch. */
    public Date getDate() {
        if (this == ALL_TIME) {
            return new Date(0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return calendar.getTime();
    }
}
