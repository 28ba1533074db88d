package com.calnobex.commons.collectors.keyword.api.settings;

/** Which searches the keyword planner counts. */
public enum NetworkTargeting {
    GOOGLE
}
