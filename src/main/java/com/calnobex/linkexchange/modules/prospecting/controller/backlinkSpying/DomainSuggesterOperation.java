/*
 * Runs a competitor lookup for one site as an operation whose result goes to the acceptor. The
 * constructor builds the suggester from the device, country, scope and rank settings, along with
 * the server request info and the token holder. executeAndReturn then creates a page reader for
 * the stored connection settings and asks the suggester about the single URL, passing this
 * operation's log method as the suggester's log.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.suggesters.competitor.api.data.DomainCompetitorSuggesterResult;
import com.calnobex.commons.suggesters.competitor.api.settings.DeviceType;
import com.calnobex.commons.suggesters.competitor.api.settings.DomainSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.RankType;
import com.calnobex.commons.suggesters.competitor.api.settings.ScopeType;
import com.calnobex.commons.suggesters.competitor.impl.DomainCompetitorSuggester;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Collections;

/** Finds the competitors of a site and hands them to the acceptor. */
public class DomainSuggesterOperation extends IndeterminateOperationWithResult<DomainCompetitorSuggesterResult> {
    private final IProxifiedConnectionSettings connectionSettings;
    /**
     * Built once in the constructor, so every run of this operation uses the same settings and
     * token holder.
     */
    private final DomainCompetitorSuggester suggester;
    private final UnicodeURL url;

    public DomainSuggesterOperation(IProxifiedConnectionSettings connectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo,
                                    DeviceType deviceType, String country, ScopeType scopeType, RankType rankType, UnicodeURL url,
                                    OperationResultAcceptor<DomainCompetitorSuggesterResult> acceptor) {
        super(IStringKey.EMPTY, acceptor);
        this.connectionSettings = connectionSettings;
        this.suggester = new DomainCompetitorSuggester(new DomainSuggesterSettings(deviceType, country, scopeType, rankType), serverRequestInfo, tokenHolder,
                DomainCompetitorSuggester.HTTPS_URL_TRANSFORMER);
        this.url = url;
    }

    @Override
    protected DomainCompetitorSuggesterResult executeAndReturn() throws Exception {
        // Each run gets a new page reader built from the connection settings. The site goes in as
        // its Unicode string form inside a one-element list, and any exception from the lookup
        // propagates out of executeAndReturn.
        return suggester.suggest(PageReaderFactory.getInstance(connectionSettings).createPageReader(), this::log, Collections.singletonList(url.toUnicodeString()));
    }
}
