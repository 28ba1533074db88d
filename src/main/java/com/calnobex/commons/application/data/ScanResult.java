/*
 * Stores one partner-page check as a record in four modifiable fields: status, date, found link
 * and the page the link sat on. A fresh result starts as not yet checked, and a check's result is
 * copied in field by field. The database constructor sets no default. The getters read the fields
 * back for IScanResult and for the page that was checked.
 */
package com.calnobex.commons.application.data;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/** The last check of a partner's page, kept with the partner. */
public class ScanResult extends RecordBean implements IScanResult {
    public static final ModifiableField<ScanResult, ScanStatus> PROPERTY_SCAN_STATUS = new ModifiableField<>("scanStatus", ScanResult.class, ScanStatus.class);
    public static final ModifiableField<ScanResult, Date> PROPERTY_SCAN_DATE = new ModifiableField<>("scanDate", ScanResult.class, Date.class);
    public static final ModifiableField<ScanResult, LinkInfo> PROPERTY_LINK_INFO = new ModifiableField<>("linkInfo", ScanResult.class, LinkInfo.class);
    public static final ModifiableField<ScanResult, UnicodeURL> PROPERTY_LOCATION_PAGE = new ModifiableField<>("locationPage", ScanResult.class, UnicodeURL.class);

    /**
     * For a partner not checked yet, the status is NOT_YET_CHECKED and the other fields are left
     * unset.
     */
    public ScanResult(Record parent) {
        super(parent);
        set(PROPERTY_SCAN_STATUS, ScanStatus.NOT_YET_CHECKED);
    }

    /** The result of a check; the link found is copied into a record of its own. */
    public ScanResult(Record parent, PartnerValidatorScanResult result) {
        super(parent);
        set(PROPERTY_SCAN_STATUS, result.getScanStatus());
        set(PROPERTY_SCAN_DATE, result.getScanDate());
        set(PROPERTY_LOCATION_PAGE, result.getLocationPage());
        // Without a found link PROPERTY_LINK_INFO stays unset, so getLinkInfo returns null.
        if (result.getFoundLink() != null) {
            // The LinkInfo is created with this result as its parent record, then the found link's
            // values are copied into it.
            LinkInfo info = new LinkInfo(this);
            info.updateFrom(result.getFoundLink());
            set(PROPERTY_LINK_INFO, info);
        }
    }

    /**
     * Unlike the other two constructors, this one sets no status default.
     */
    public ScanResult(Database database, Identifier identifier) {
        super(database, identifier);
    }

    @Override
    public ScanStatus getScanStatus() {
        return get(PROPERTY_SCAN_STATUS);
    }

    @Override
    public Date getScanDate() {
        return get(PROPERTY_SCAN_DATE);
    }

    @Override
    public LinkInfo getLinkInfo() {
        return get(PROPERTY_LINK_INFO);
    }

    /** The page the link was found on, or null. */
    public UnicodeURL getLocationPage() {
        return get(PROPERTY_LOCATION_PAGE);
    }

    /** Whether the check found a followed link back. */
    public boolean isOkStatus() {
        // Overrides the interface default with the same null check, so a result without a status
        // is never OK.
        return getScanStatus() != null && getScanStatus().isOkStatus();
    }
}
