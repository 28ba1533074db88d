package com.calnobex.commons.application.modules.datagroup.data;

/** Which records an update covers. */
public enum EntitiesGroup {
    SELECTED,
    ALL_IN_WORKSPACE
}
