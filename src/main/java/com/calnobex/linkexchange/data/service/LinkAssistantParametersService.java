package com.calnobex.linkexchange.data.service;

import com.calnobex.linkexchange.data.ExcludedEmails;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

/** The settings the program's tasks read, from the program's settings file. */
public class LinkAssistantParametersService {
    private final LinkAssistantParameters parameters;

    public LinkAssistantParametersService(LinkAssistantParameters parameters) {
        this.parameters = parameters;
    }

    public ExcludedEmails getExcludedEmails() {
        return parameters.getExcludedEmails();
    }
}
