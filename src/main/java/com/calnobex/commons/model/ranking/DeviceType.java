/*
 * Names the two device kinds this ranking model tells apart: desktop and mobile.
 */
package com.calnobex.commons.model.ranking;

public enum DeviceType {
    DESKTOP,
    MOBILE
}
