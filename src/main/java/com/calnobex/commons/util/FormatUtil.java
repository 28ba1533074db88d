/*
 * Shared number formats and a compact suffix formatter.
 */
package com.calnobex.commons.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtil {

    public static final DecimalFormat NUMBER_BIG_INT_FORMAT_US = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
    public static final DecimalFormat NUMBER_LONG_FORMAT = new DecimalFormat("#,##0");
    public static final DecimalFormat NUMBER_0_00_FORMAT = new DecimalFormat("0.00");

    /** A short form of a big number: 1,234,567 is "1.2M". */
    public static String formatValue(long value) {
        String[] units = {"", "K", "M", "B", "T"};
        double v = value;
        int unit = 0;
        DecimalFormat df = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        // Tests the rounded text, not v: 999,960 shows as "1000" after one division, so it divides
        // again and gives "1M", not "1000K". T is the largest suffix, and negatives use the
        // absolute value.
        while (Math.abs(Double.parseDouble(df.format(v))) >= 1000 && unit < units.length - 1) {
            v /= 1000;
            unit++;
        }
        return df.format(v) + units[unit];
    }
}
