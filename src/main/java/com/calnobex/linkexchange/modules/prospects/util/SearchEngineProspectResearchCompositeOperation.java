/*
 * Builds one search sub-operation per keyword and operator pair at construction. Each
 * sub-operation then walks the result pages of its query and hands every organic hit to the
 * inherited addProspect. The base class holds the connection, emulation and handling settings, and
 * the sub-operations share the result provider and engine type. A false from addProspect stops
 * only the sub-operation that received it.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.CompositeSearchQuery;
import com.calnobex.commons.searchengine.api.ISearchQuery;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;

import java.util.Collection;
import java.util.List;

/**
 * Researches prospects through a search engine: one search per keyword and research operator (the keyword alone when
 * the method has no operator), every result page on until the research limit; each found site becomes a prospect.
 */
public class SearchEngineProspectResearchCompositeOperation extends AbstractProspectResearchCompositeOperation {

    public SearchEngineProspectResearchCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                          HumanEmulationSettings humanEmulationSettings,
                                                          CompositeSearchEngineResultProvider resultProvider,
                                                          ProspectHandlingSettings handlingSettings,
                                                          SearchEngineType searchEngineType,
                                                          LinkAssistantProjectService projectService,
                                                          List<String> keywords,
                                                          List<SearchQuery> searchQueries,
                                                          Collection<String> excludedEmails) {
        super(connectionSettings, humanEmulationSettings, handlingSettings, projectService, excludedEmails);
        for (String keyword : keywords) {
            // Without operators, the keyword is searched alone. For example, CUSTOM_SEARCH with
            // three keywords gives three sub-operations, while GUEST_POSTING with three keywords
            // gives six.
            if (searchQueries.isEmpty()) {
                addSubOperation(new SearchOperation(resultProvider, searchEngineType, new SearchQuery(keyword)));
            }
            // Each query is the keyword followed by the operator, as one composite query. An empty
            // keyword list yields no sub-operations at all.
            for (SearchQuery operator : searchQueries) {
                addSubOperation(new SearchOperation(resultProvider, searchEngineType,
                        new CompositeSearchQuery(new ISearchQuery[]{new SearchQuery(keyword), operator})));
            }
        }
    }

    /**
     * An inner class, so it can call the outer addProspect.
     */
    private class SearchOperation extends IndeterminateOperation {
        private final CompositeSearchEngineResultProvider resultProvider;
        private final SearchEngineType searchEngineType;
        private final ISearchQuery query;

        SearchOperation(CompositeSearchEngineResultProvider resultProvider, SearchEngineType searchEngineType, ISearchQuery query) {
            super(IStringKey.EMPTY);
            this.resultProvider = resultProvider;
            this.searchEngineType = searchEngineType;
            this.query = query;
        }

        @Override
        protected void execute() throws Exception {
            // The first page is requested through the provider, with this operation's log method
            // receiving the provider's messages.
            SearchResults results = resultProvider.getSearchResults(searchEngineType,
                    new SearchEngineQuery.Keyword(query, SearchEnginePagination.MAX, 0), this::log);
            // A null page ends the walk, whether it came from the first request or from a
            // next-page call.
            while (results != null) {
                for (SearchResults.Result result : results.getOrganicResults()) {
                    if (!addProspect(result.getFoundURL(), result.getTitle())) {
                        // Returns at once, leaving the rest of this page and all later pages
                        // unread.
                        return;
                    }
                }
                // The stop check runs once per page, after that page's results are added and
                // before the next page is requested.
                checkStopped();
                results = results.getNextPageSearch();
            }
        }
    }
}
