package com.calnobex.commons.gui.util;

import java.text.DateFormat;
import java.util.Date;

/** Formats dates in the user's locale; a new format per call, as DateFormat is not thread safe. */
public class DateFormatGetter {

    public static final DateFormatGetter DATE_FORMAT = new DateFormatGetter(DateFormat.MEDIUM);

    private final int style;

    public DateFormatGetter(int style) {
        this.style = style;
    }

    public String format(Date date) {
        return DateFormat.getDateInstance(style).format(date);
    }
}
