/*
 * Builds a list holding exactly two backlink records at construction, each made through the owning
 * service's createRecord, so a new list comes back on every getRecords call.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.ArrayList;

class BacklinkRecordList extends ArrayList<IBacklinkRecord> {
    final BacklinkServiceImpl owner;

    BacklinkRecordList(BacklinkServiceImpl owner) {
        super();
        String[] s = IPartnersVerificationWidgetService.VerificationStatus.getMarkers();
        this.owner = owner;
        String[] ss = s;
        // Records are numbered 1 and 2; BacklinkRecordImpl puts that number into each record's
        // project URL.
        this.add(this.owner.createRecord(1));
        this.add(this.owner.createRecord(2));
        // The template marker is reset to an empty string only when getMarkers returned null.
        if (ss == null) {
            LinkAssistantTemplateStringKey.setMarker("");
        }

    }
}
