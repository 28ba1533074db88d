package com.calnobex.commons.application.data;

import java.util.HashMap;
import java.util.Map;

/** A domain the backlinks come from, with its figures by name (a row of the linking domains table). */
public class LinkingDomain {
    public static final String LINKING_DOMAIN = "linkingDomain";
    public static final String BACKLINKS = "backlinks";
    public static final String DOFOLLOW_BACKLINKS = "dofollowBacklinks";
    public static final String DOMAIN_IP = "domainIp";
    public static final String DOMAIN_AGE = "domainAge";
    public static final String GOOGLE_PR = "googlePr";

    private final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return String.valueOf(values.get(LINKING_DOMAIN));
    }
}
