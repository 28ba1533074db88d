package com.calnobex.linkexchange.modules.prospecting.lockmanager;

/** The kind of data about a prospect that an update fetches. */
public enum SourceTypeEnum {
    EMAIL,
    INFO,
    NEGATIVE_ANCHORS
}
