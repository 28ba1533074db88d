package com.calnobex.linkexchange.data.prospecting;

/** The device whose rankings a competitors search reads. (stored form) */
public enum Device {
    DESKTOP, MOBILE
}
