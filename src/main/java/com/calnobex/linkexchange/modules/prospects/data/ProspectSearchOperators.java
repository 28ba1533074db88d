/*
 * Turns a research method into the list of quoted-phrase queries that are combined with each
 * keyword. Each phrase becomes one SearchQuery with the PHRASE operator, in the order written.
 */
package com.calnobex.linkexchange.modules.prospects.data;

import com.calnobex.commons.searchengine.api.CommonSearchOperator;
import com.calnobex.commons.searchengine.api.SearchQuery;

import java.util.ArrayList;
import java.util.List;

/** The phrases a research method adds to each keyword's search (one search per phrase); none for a custom search. */
public class ProspectSearchOperators {

    public static List<SearchQuery> getSearchEngineQueries(ProspectResearchMethod method) {
        List<SearchQuery> queries = new ArrayList<>();
        // For example, GUEST_POSTING yields two queries, one per phrase, so each keyword is
        // searched twice.
        for (String phrase : getPhrases(method)) {
            queries.add(new SearchQuery(phrase, CommonSearchOperator.PHRASE));
        }
        return queries;
    }

    private static String[] getPhrases(ProspectResearchMethod method) {
        switch (method) {
            case GUEST_POSTING:
                return new String[]{"write for us", "guest post"};
            case REVIEWS:
                return new String[]{"review"};
            case COMMENTING:
                return new String[]{"leave a comment"};
            case GIVEAWAYS:
                return new String[]{"giveaway"};
            case FORUMS:
                return new String[]{"forum"};
            case LINKS_PAGES:
                return new String[]{"links", "resources"};
            case DIRECTORIES:
                return new String[]{"directory", "submit site"};
            case BLOGS:
                return new String[]{"blog"};
            default:
                // Link submission forms, both referral methods and custom search land here. The
                // empty list makes the search-engine operation fall back to the bare keyword.
                return new String[0];
        }
    }
}
