package com.calnobex.commons.application.modules.widget.settings;

/** A column of a table widget (the table settings' enums implement it). */
public interface WidgetColumn {

    String name();
}
