/*
 * Offers shared cached texts from the common bundle and formats dates in the default locale's
 * short style.
 */
package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.text.DateFormat;
import java.util.Date;

public class LocalizedStringUtil {
    /**
     * Cached, so the text is looked up on first use and kept afterwards.
     */
    public static final CachedLocalizedStringKey NOT_YET_CHECKED = new CachedLocalizedStringKey(new CommonsStringKey(""));
    public static final CachedLocalizedStringKey NA_STRING = new CachedLocalizedStringKey(new CommonsStringKey(""));

    public static String getShortDate(Date date) {
        // A null date gives null, not an empty text.
        return date == null ? null : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }
}
