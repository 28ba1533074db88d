package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;

import java.util.List;

/** Starts the research task a method's wizard page prepared, once the status and tags are chosen. */
@FunctionalInterface
public interface ProspectResearchTaskCreator {
    void create(LinkAssistantProjectService projectService, ProspectHandlingSettings handlingSettings, Status status, List<String> tags);
}
