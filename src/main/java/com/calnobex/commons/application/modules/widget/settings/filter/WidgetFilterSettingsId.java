package com.calnobex.commons.application.modules.widget.settings.filter;

/** A filter a table widget offers (the program's settings enums implement it). */
public interface WidgetFilterSettingsId {

    String name();
}
