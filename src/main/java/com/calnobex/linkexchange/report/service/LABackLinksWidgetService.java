/*
 * Source of backlink records for a widget table.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;

import java.util.List;

public interface LABackLinksWidgetService {

    /**
     * Shared instance whose records are built with fixed values by BacklinkServiceImpl.
     */
    LABackLinksWidgetService IMITATIVE_OBJECT = new BacklinkServiceImpl();

    List<IBacklinkRecord> getRecords(WidgetTableViewContext viewContext);
}
