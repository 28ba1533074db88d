/*
 * Asks the ranked-keywords client for the total traffic of prospect addresses in batches of at
 * most 100, passing each batch's response to a consumer as soon as it arrives.
 */
package com.calnobex.linkexchange.modules.prospecting.util.backlinkSpying;

import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Asks the ranked-keywords service for the organic traffic of the prospects found so far, a hundred at a time. */
public class CollectTrafficConcurrentCompositeOperation extends IndeterminateOperation {
    private static final int BATCH = 100;

    private final RankedKeywordsClient client;
    /**
     * Read once at the start of execute, so prospects supplied later are not included in this run.
     */
    private final Supplier<List<ProspectResult>> prospects;
    private final Consumer<List<TotalTrafficByUrl>> trafficConsumer;

    public CollectTrafficConcurrentCompositeOperation(RankedKeywordsClient client, Supplier<List<ProspectResult>> prospects,
                                                      Consumer<List<TotalTrafficByUrl>> trafficConsumer) {
        super(new LinkAssistantStringKey("prospecting.operation.traffic"));
        this.client = client;
        this.prospects = prospects;
        this.trafficConsumer = trafficConsumer;
    }

    @Override
    protected void execute() throws Exception {
        List<String> urls = new ArrayList<>();
        prospects.get().forEach(prospect -> urls.add(prospect.getProspectUrl().toString()));
        // For 250 addresses the batches are 0–99, 100–199 and 200–249; an empty list sends no
        // request at all.
        for (int from = 0; from < urls.size(); from += BATCH) {
            // Checked before each batch, so a stop leaves the remaining batches unsent.
            checkStopped();
            // Each request gets a sublist view of the address list, not a copy.
            trafficConsumer.accept(client.getTotalTraffic(urls.subList(from, Math.min(from + BATCH, urls.size()))));
        }
    }
}
