/*
 * Asks the backlink client for up to 500 pages linking to one address and filters them by address.
 * Each kept source is normalized into a prospect and paired with the target. The whole list goes
 * to the acceptor in one call at the end.
 */
package com.calnobex.linkexchange.modules.prospecting.util.backlinkSpying;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksSpyingSettings;
import com.calnobex.linkexchange.modules.prospecting.util.AbstractFindProspectsCompositeOperation;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The pages that link to one site, from the backlink index: each one the filters keep becomes a prospect, paired
 * with the site it links to.
 */
public class CollectBacklinksSpyingIndeterminateOperation extends IndeterminateOperation {
    /**
     * Cap passed to the backlink client on how many linking pages to request for the target.
     */
    private static final int MAX_BACKLINKS = 500;

    private final String url;
    private final BlexClient blexClient;
    private final Predicate<ProspectResult> prospectFilter;
    private final boolean exactUrls;
    private final Predicate<UnicodeURL> urlFilter;
    private final OperationResultAcceptor<List<Pair<UnicodeURL, ProspectResult>>> acceptor;

    public CollectBacklinksSpyingIndeterminateOperation(String url, BlexClient blexClient, BacklinksSpyingSettings spyingSettings,
                                                        AdditionalSettings settings, Predicate<ProspectResult> prospectFilter,
                                                        boolean exactUrls, Predicate<UnicodeURL> urlFilter,
                                                        OperationResultAcceptor<List<Pair<UnicodeURL, ProspectResult>>> acceptor) {
        // The operation's name carries the target address through the "url" key.
        super(new LinkAssistantStringKey("prospecting.operation.backlinksOf").withKey("url", url));
        this.url = url;
        this.blexClient = blexClient;
        this.prospectFilter = prospectFilter;
        this.exactUrls = exactUrls;
        this.urlFilter = urlFilter;
        this.acceptor = acceptor;
    }

    @Override
    protected void execute() throws Exception {
        // The given string is turned into an http address, which is both the backlink query target
        // and the first element of every pair.
        UnicodeURL target = UnicodeURLUtil.getURLHttp(url);
        List<Pair<UnicodeURL, ProspectResult>> found = new ArrayList<>();
        for (UnicodeURL source : blexClient.getBacklinks(target, MAX_BACKLINKS)) {
            // Checked once per backlink, so a stop takes effect between sources and skips the
            // acceptor call.
            checkStopped();
            // The address filter sees the raw source page before any normalization.
            if (urlFilter.test(source)) {
                ProspectResult prospect = new ProspectResult(AbstractFindProspectsCompositeOperation.normalizeUrl(source, false, exactUrls),
                        Integer.MIN_VALUE, Integer.MIN_VALUE, null);
                // The prospect filter sees the normalized address, and no deduplication happens,
                // so two backlinks on one home page yield two pairs with the same prospect
                // address.
                if (prospectFilter.test(prospect)) {
                    found.add(new Pair<>(target, prospect));
                }
            }
        }
        // Called once, also with an empty list when no backlink passed the filters.
        acceptor.accept(found);
    }
}
