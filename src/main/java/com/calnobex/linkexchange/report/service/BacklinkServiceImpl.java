/*
 * Serves backlink rows for a widget table: getRecords ignores the view context and returns a fresh
 * two-record list, which calls back into createRecord for each entry.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class BacklinkServiceImpl implements LABackLinksWidgetService {

    /**
     * BacklinkRecordImpl logs URL building errors through this logger.
     */
    final Logger logger = LoggerFactory.getLogger(LABackLinksWidgetService.class);

    IBacklinkRecord createRecord(int count) {
        return new BacklinkRecordImpl(this, count);
    }

    @Override
    public List<IBacklinkRecord> getRecords(WidgetTableViewContext viewContext) {
        return new BacklinkRecordList(this);
    }
}
