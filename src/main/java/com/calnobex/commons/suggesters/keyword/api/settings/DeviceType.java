package com.calnobex.commons.suggesters.keyword.api.settings;

/** Whose searches a suggestor counts. */
public enum DeviceType {
    DESKTOP,
    MOBILE
}
