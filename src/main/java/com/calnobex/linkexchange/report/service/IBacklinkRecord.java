/*
 * Read-only view of one backlink row: besides the factor, date, scan-status, notes and tags access
 * it inherits, it exposes a scan result, a numeric unsafe-link value and three link descriptions.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.data.IScanResult;
import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.data.record.LADateStorage;
import com.calnobex.commons.application.data.record.NotesStorage;
import com.calnobex.commons.application.data.record.ScanStatusStorage;
import com.calnobex.commons.application.data.type.TagsGetter;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;

public interface IBacklinkRecord extends FactorStorage, LADateStorage, ScanStatusStorage, NotesStorage, TagsGetter {

    IScanResult getScanResult();

    Double getUnsafeLinkValue();

    ILinkInfo getIBacklinkInfo();

    ILinkInfo getFoundAnchor();

    /**
     * In BacklinkRecordImpl this returns the same object as getFoundAnchor.
     */
    ILinkInfo getAssignedILinkInfo();
}
