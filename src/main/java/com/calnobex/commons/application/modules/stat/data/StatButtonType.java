/*
 * Kinds of views whose button clicks the usage statistics count.
 */
package com.calnobex.commons.application.modules.stat.data;

public enum StatButtonType {
    FEED_VIEW, TABLE_VIEW
}
