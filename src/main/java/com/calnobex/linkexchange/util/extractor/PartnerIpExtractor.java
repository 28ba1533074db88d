/*
 * Extracts IP factor values from FactorStorage records, bound to the domain IP factor type and the
 * supplied type settings. Its comparison orders non-null addresses by their own natural order and
 * places missing ones last.
 */
package com.calnobex.linkexchange.util.extractor;

import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.modules.widget.settings.IFactorTypeSettings;
import com.calnobex.commons.application.modules.widget.util.extractor.FactorValueExtractor;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.utils.ip.data.IP;

public class PartnerIpExtractor<R extends FactorStorage> extends FactorValueExtractor<IP, R> {

    public PartnerIpExtractor(IFactorTypeSettings typeSettings) {
        super(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE, typeSettings);
    }

    /**
     * Nulls sort after any address: compare(null, ip) returns 1 and compare(ip, null) returns -1,
     * so an ascending sort lists records without an IP at the end.
     */
    @Override
    public int compare(IP ip1, IP ip2) {
        if (ip1 == null && ip2 == null) {
            return 0;
        }
        if (ip1 == null) {
            return 1;
        }
        if (ip2 == null) {
            return -1;
        }
        return ip1.compareTo(ip2);
    }
}
