package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.searchengine.api.data.SearchSafetySettings;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.util.List;

/** The settings the program's tasks read, from the program's settings file. */
public class LinkAssistantParametersService extends ApplicationParametersService {
    private final LinkAssistantParameters parameters;

    public LinkAssistantParametersService(LinkAssistantParameters parameters) {
        this.parameters = parameters;
    }

    /** The addresses that are never taken as a site's contact. */
    public List<String> getExcludedEmails() {
        return parameters.getExcludedEmails().getList();
    }

    /** The program has no safe-search setting: the engines are not asked to leave pages out. */
    public SearchSafetySettings getSearchSafetySettings() {
        return new SearchSafetySettings(false);
    }
}
