/*
 * Kinds of counted user events that aren't button clicks, for the statistics.
 */
package com.calnobex.commons.application.modules.stat.data;

public enum EventType {
    LINK_DIRECTORY_GENERATED
}
