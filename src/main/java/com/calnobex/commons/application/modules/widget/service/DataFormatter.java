/*
 * Formats report figures: numbers through a shared long format, dates in the medium style of the
 * default locale, and percents with at most one decimal.
 */
package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.util.FormatUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

/** How a report writes numbers, percents and dates. */
public class DataFormatter {
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private final DecimalFormat percentFormat = new DecimalFormat("0.#");

    public String format(long value) {
        return FormatUtil.NUMBER_LONG_FORMAT.format(value);
    }

    public String format(double value, DecimalFormat format) {
        return format.format(value);
    }

    public String format(Date date) {
        // A missing date prints as nothing.
        return date == null ? "" : dateFormat.format(date);
    }

    public String formatPercent(double percent) {
        // 12.34 gives 12.3%, and 50.0 gives 50%.
        return percentFormat.format(percent) + "%";
    }
}
