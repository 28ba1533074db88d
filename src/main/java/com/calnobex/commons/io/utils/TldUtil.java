package com.calnobex.commons.io.utils;

import com.calnobex.commons.localization.stringkey.Country;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Countries of country-code top-level domains ("de" is Germany, "uk" is GB). */
public class TldUtil {

    private static final Set<String> ISO = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    /** The ISO country code of the domain, or null for a domain that names no country. */
    public static String tldToCountryCode(String tld) {
        if (tld == null) {
            return null;
        }
        String code = tld.toUpperCase(Locale.ENGLISH);
        if (code.equals("UK")) {
            return "GB";
        }
        return ISO.contains(code) ? code : null;
    }

    public static boolean tldHasCountry(String tld) {
        return tldToCountryCode(tld) != null;
    }

    public static Country getCountryFromTld(String tld) {
        return Country.getCountry(tldToCountryCode(tld));
    }
}
