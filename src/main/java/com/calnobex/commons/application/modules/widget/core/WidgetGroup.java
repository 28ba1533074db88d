package com.calnobex.commons.application.modules.widget.core;

/** The groups the widgets are listed in when a report is edited. */
public enum WidgetGroup {
    COMMON, PARTNERS, BACKLINKS, ANCHORS, DOMAIN_FACTORS
}
