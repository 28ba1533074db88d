package com.calnobex.commons.application.modules.datagroup.data.settings;

/** One option of a data group (one value to fetch). */
public interface DataGroupSetting<T> {
    String id();
}
