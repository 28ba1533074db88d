/*
 * Reads the description of a partner record's status and orders descriptions alphabetically,
 * ignoring case.
 */
package com.calnobex.linkexchange.util.extractor;

import com.calnobex.linkexchange.service.IPartnerRecord;

public class PartnerStatusExtractor  implements PartnerRecordComparableExtractor<String> {
    @Override
    public String extract(IPartnerRecord projectRecord) {
        return projectRecord.getStatus().getDescription();
    }

    /**
     * Neither argument is null-checked, so every status description compared here must be
     * non-null.
     */
    @Override
    public int compare(String s, String s2) {
        return s.compareToIgnoreCase(s2);
    }
}
