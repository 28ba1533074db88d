package com.calnobex.commons.suggesters.competitor.api.settings;

/** The device whose rankings a competitor search reads. */
public enum DeviceType {
    DESKTOP, MOBILE
}
