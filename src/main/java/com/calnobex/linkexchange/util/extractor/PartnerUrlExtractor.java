/*
 * Takes the domain from a partner record's link info as a UnicodeURL and leaves the ordering of
 * two domains to the shared Util.compare helper.
 */
package com.calnobex.linkexchange.util.extractor;

import com.calnobex.commons.data.util.Util;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.service.IPartnerRecord;

public class PartnerUrlExtractor   implements PartnerRecordComparableExtractor<UnicodeURL> {
    /**
     * getDomain() is called directly on the result of getLinkInfo(), so every record passed in
     * needs non-null link info.
     */
    @Override
    public UnicodeURL extract(IPartnerRecord projectRecord) {
        return projectRecord.getLinkInfo().getDomain();
    }

    @Override
    public int compare(UnicodeURL unicodeURL, UnicodeURL unicodeURL2) {
        return Util.compare(unicodeURL, unicodeURL2);
    }
}
