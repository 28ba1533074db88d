package com.calnobex.commons.application.util;

/** The applications the framework serves. */
public enum ApplicationInfo {
    LA
}
