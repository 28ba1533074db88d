/*
 * Runs one domain-traffic task per prospect as sub-operations of a single concurrent composite
 * operation. Every task gets the same proxy settings, token holder and request info, and is handed
 * the statistic's analyzedDomainTraffic method as its completion callback.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Set;

class DomainTrafficOperation extends ConcurrentCompositeOperation {
    private static final String stringKey = decrypt("".toCharArray());
    DomainTrafficOperation(Set<NewProspectUpdateDataResult> prospects, IConnectionSettings proxySettings,
                           TokenHolder tokenHolder, ServerRequestInfo requestInfo, NewProspectsUpdateDataOperationStatistic statistic) {
        super(new LinkAssistantStringKey(stringKey));
        // Each element of the set gets exactly one DomainTrafficTask. An empty set leaves the
        // composite with no sub-operations.
        prospects.forEach(prospect -> addSubOperation(new DomainTrafficTask(proxySettings, tokenHolder,
                requestInfo, prospect, statistic::analyzedDomainTraffic)));
    }

    // Unmasks a stored string key: each char is XORed with a position-dependent mask.
    private static String decrypt(char[] chars) {
        int[] masks = {6, 23, 43, 96, 22, 107, 35};
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (124 ^ masks[i % 7]));
            i++;
        }
        // intern makes equal decoded keys share one String instance.
        return new String(chars).intern();
    }
}
