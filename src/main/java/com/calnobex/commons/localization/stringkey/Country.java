/*
 * Keeps one Country per ISO 3166 code, built once in a static block in the order the JDK lists the
 * codes, plus an UNKNOWN country with an empty code. getCountry looks codes up without regard to
 * case and falls back to UNKNOWN. Names come from the JDK's English locale data, and sorting goes
 * by name.
 */
package com.calnobex.commons.localization.stringkey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A country by its ISO 3166 code; names come from the JDK's locale data. */
public class Country implements Comparable<Country> {
    private static final Map<String, Country> countries = new LinkedHashMap<>();
    /**
     * UNKNOWN is never put into the map, so getCountries does not list it.
     */
    public static final Country UNKNOWN = new Country("");
    public static final Country USA;

    static {
        for (String id : Locale.getISOCountries()) {
            countries.put(id, new Country(id));
        }
        USA = countries.get("US");
    }

    private final String id;

    private Country(String id) {
        this.id = id;
    }

    public static Country getCountry(String id) {
        // Upper-casing in English lets "us" find the same entry as "US".
        Country country = id == null ? null : countries.get(id.toUpperCase(Locale.ENGLISH));
        return country == null ? UNKNOWN : country;
    }

    public static List<Country> getCountries() {
        return Collections.unmodifiableList(new ArrayList<>(countries.values()));
    }

    public static int compare(Country c1, Country c2) {
        return c1.compareTo(c2);
    }

    public String getCountryID() {
        return id;
    }

    public String getName() {
        // The empty code of UNKNOWN gives an empty name without a locale lookup.
        return id.isEmpty() ? "" : new Locale("", id).getDisplayCountry(Locale.ENGLISH);
    }

    public int compareTo(Country other) {
        return getName().compareTo(other.getName());
    }

    @Override
    public String toString() {
        return getName();
    }
}
