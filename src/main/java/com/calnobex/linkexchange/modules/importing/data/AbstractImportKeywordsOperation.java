/*
 * Base for imports that query search engines by keyword, limited to the direct acceptor without
 * YouTube. It keeps its own copy of the keywords. createQueries goes through
 * createQueries(Collection) to createKeywordQueries, which returns no queries unless a subclass
 * overrides it.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSearchEngineTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** An import that asks web search engines about keywords; subclasses make the queries from the keywords. */
public abstract class AbstractImportKeywordsOperation extends ImportFindPartnersOperation {
    private final List<String> keywords;

    protected AbstractImportKeywordsOperation(StringKey name, LinkAssistantProject project, Collection<String> keywords,
                                              ApplicationControllerProvider applicationControllerProvider, boolean export) {
        super(name, project, applicationControllerProvider,
                SearchEngineAcceptor.DIRECT_WITHOUT_YOUTUBE, export);
        // Copied, so later changes to the caller's collection do not change the queries.
        this.keywords = new ArrayList<>(keywords);
    }

    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    protected List<ImportSearchEngineTask.ImportQuery> createQueries() {
        return createQueries(keywords);
    }

    /**
     * Subclasses may override this step to add to or change the queries built for a given keyword
     * set.
     */
    protected List<ImportSearchEngineTask.ImportQuery> createQueries(Collection<String> keywords) {
        return createKeywordQueries(keywords);
    }

    protected List<ImportSearchEngineTask.ImportQuery> createKeywordQueries(Collection<String> keywords) {
        return Collections.emptyList();
    }
}
