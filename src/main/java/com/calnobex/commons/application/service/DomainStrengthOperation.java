/*
 * Works as an indeterminate operation: execute fills a rank map, and a later call to store copies
 * it into a history map the caller passes in. Store must follow a finished execute, or it finds
 * fewer ranks or none. Every stored value carries the moment the operation was created.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a site's ranks from the metrics service at the services' address ({@code GET base/metrics?url}, lines
 * {@code pageRank TAB N} and {@code domainRank TAB N}); {@link #store} adds them to a project's domain factors.
 */
class DomainStrengthOperation extends IndeterminateOperation {
    private final PageReader pageReader;
    private final UnicodeURL url;
    /**
     * Holds at most one value per rank type: a later line for the same name overwrites an earlier
     * one.
     */
    private final Map<SearchEngineFactorType<Integer>, Integer> ranks = new LinkedHashMap<>();
    /**
     * Taken at construction, not at execute or store, so all stored factors share this date.
     */
    private final Date date = new Date();

    DomainStrengthOperation(PageReader pageReader, UnicodeURL url) {
        super(new CommonsStringKey("operation.domain.strength"));
        this.pageReader = pageReader;
        this.url = url;
    }

    @Override
    protected void execute() throws Exception {
        // A missing property fails the task with an IOException whose message is the property's
        // name.
        String base = System.getProperty(SearchEngineList.SERVICES_URL_PROPERTY);
        if (base == null) {
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        // The site's ASCII form is URL-encoded so it can be passed as a single query value.
        UnicodeURL request = new UnicodeURL(base + "/metrics?url=" + URLEncoder.encode(url.toAsciiString(), StandardCharsets.UTF_8.name()));
        // Splits on any line break. For example, "pageRank\t 42 " gives fields "pageRank" and " 42
        // ", which trims to 42; "pageRank\t" splits to one field and is ignored; a value that is
        // not an integer throws NumberFormatException and fails the task.
        for (String line : pageReader.getContent(request).createPage().split("\\R")) {
            String[] fields = line.split("\t");
            if (fields.length == 2 && fields[0].equals("pageRank")) {
                ranks.put(SearchEngineFactorsList.BLEX_PAGE_RANK, Integer.valueOf(fields[1].trim()));
            } else if (fields.length == 2 && fields[0].equals("domainRank")) {
                ranks.put(SearchEngineFactorsList.BLEX_DOMAIN_RANK, Integer.valueOf(fields[1].trim()));
            }
        }
    }

    /**
     * Adds one dated factor to the matching history for each rank read, and nothing when none was
     * read; each factor also holds a reference to its history.
     */
    void store(PopularityHistoryMap historyMap) {
        ranks.forEach((type, value) -> {
            PopularityHistory history = historyMap.getPopularityHistory(type);
            history.add(new SearchEngineFactor<>(history, date, type, value));
        });
    }
}
