/*
 * Supplies verification dates from LADateStorage records, with a comparator that sorts real dates
 * newest first, then the NA date marker, then nulls. Callers get a per-thread instance through
 * getInstance(), which reads a ThreadLocal, because the constructor is protected.
 */
package com.calnobex.linkexchange.util.extractor;

import com.calnobex.commons.application.data.record.LADateStorage;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.io.searchengine.analyzers.parsers.IFactorParser;

import java.util.Date;

public class VerificationDateExtractor<R extends LADateStorage> implements ComparableExtractor<Date, R> {

    private static final ThreadLocal<VerificationDateExtractor> instances = new DateExtractorThreadLocal();

    /**
     * The unchecked cast lets the raw per-thread instance serve any R, which works because extract
     * only calls getVerificationDate on it.
     */
    @SuppressWarnings("unchecked")
    public static <R extends LADateStorage> VerificationDateExtractor<R> getInstance() {
        return instances.get();
    }


    protected VerificationDateExtractor() {
    }

    @Override
    public Date extract(R r) {
        return r.getVerificationDate();
    }

    /**
     * Example: for 2 Jan and 1 Jan, the final line gives a negative value, so 2 Jan sorts first. A
     * real date beats NA_DATE (-1), and NA_DATE beats null (-1 from the date2 null check).
     */
    @Override
    public int compare(Date date1, Date date2) {
        if (date1 == null && date2 == null) {
            return 0;
        }
        if (date1 == null) {
            return 1;
        }
        if (date2 == null) {
            return -1;
        }

        if (date1.equals(IFactorParser.NA_DATE)) {
            return date2.equals(IFactorParser.NA_DATE) ? 0 : 1;
        }
        if (date2.equals(IFactorParser.NA_DATE)) {
            return -1;
        }
        // The operands are swapped so that later dates sort ahead of earlier ones.
        return date2.compareTo(date1);

    }
}
