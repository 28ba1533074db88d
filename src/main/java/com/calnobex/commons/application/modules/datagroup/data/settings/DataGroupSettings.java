package com.calnobex.commons.application.modules.datagroup.data.settings;

/** The options of one data group's update. */
public interface DataGroupSettings extends java.io.Serializable {
}
