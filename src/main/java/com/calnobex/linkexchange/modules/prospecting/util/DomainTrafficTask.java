/*
 * Fetches the total organic traffic of one prospect's domain from the ranked-keywords service,
 * writes it into a shared update result, and runs a callback once the operation succeeds.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Collections;
import java.util.List;

/** Reads the organic traffic of a prospect's domain from the ranked-keywords service into the prospect's result. */
public class DomainTrafficTask extends IndeterminateOperation {
    private final IConnectionSettings connectionSettings;
    private final TokenHolder tokenHolder;
    private final ServerRequestInfo requestInfo;
    private final NewProspectUpdateDataResult result;
    private final Runnable onDone;

    public DomainTrafficTask(IConnectionSettings connectionSettings, TokenHolder tokenHolder, ServerRequestInfo requestInfo,
                             NewProspectUpdateDataResult result, Runnable onDone) {
        super(new LinkAssistantStringKey("prospecting.operation.domainTraffic"));
        this.connectionSettings = connectionSettings;
        this.tokenHolder = tokenHolder;
        this.requestInfo = requestInfo;
        this.result = result;
        this.onDone = onDone;
    }

    @Override
    protected void execute() throws Exception {
        // Each run builds a new page reader from the connection settings and asks for the traffic
        // of exactly one address, the domain of the prospect's URL.
        List<TotalTrafficByUrl> traffic = AbstractFindProspectsCompositeOperation.createRankedKeywordsClient(
                PageReaderFactory.getInstance(connectionSettings).createPageReader(), tokenHolder, requestInfo)
                .getTotalTraffic(Collections.singletonList(UnicodeURLUtil.getDomain(result.getProspectUrl()).toString()));
        // The write locks the result object, so it is ordered with any other code that
        // synchronizes on the same result.
        synchronized (result) {
            // An empty response is stored as -1; otherwise the first entry's traffic is taken,
            // since only one address was asked for.
            result.setDomainTraffic(traffic.isEmpty() ? -1L : traffic.get(0).getTraffic());
        }
    }

    @Override
    protected void operationSuccess() {
        super.operationSuccess();
        // The callback runs from the success hook, after the base success handling, not at the end
        // of execute.
        onDone.run();
    }
}
