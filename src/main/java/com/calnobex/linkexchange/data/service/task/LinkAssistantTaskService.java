/*
 * Queues the program's background work: updating prospect data, verifying backlinks, suggesting
 * prospects from search engines or URLs, harvesting prospects from a page, and domain strength and
 * thumbnail work. Methods with Scheduled in their name take a project location and scheduled task
 * settings instead of a live project service and a list of prospects.
 */
package com.calnobex.linkexchange.data.service.task;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.SearchEngineProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.UrlProspectSettings;

import java.util.Collection;
import java.util.List;

/** The program's background tasks; each runs in the task manager. */
public interface LinkAssistantTaskService {

    /**
     * Updates the given prospects with the chosen data groups, whose settings come from the
     * repository.
     */
    void addUpdateProspectDataTask(LinkAssistantProjectService projectService,
                                   DataGroupSettingsRepository<ProspectDataGroup> dataGroupsSettingsRepository,
                                   Collection<ProspectDataGroup> dataGroups, List<IProspect> prospects);

    /**
     * The scheduled form gets no prospect list; it works from the project location, and the
     * schedule's settings arrive under the name tag.
     */
    void addUpdateProspectDataScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings tag,
                                            DataGroupSettingsRepository<ProspectDataGroup> dataGroupsSettingsRepository,
                                            Collection<ProspectDataGroup> dataGroups);

    /**
     * Has no follow-up step, unlike the overload below.
     */
    void addVerifyBacklinkTask(LinkAssistantProjectService projectService, SpiderLimit spiderLimit, List<IProspect> prospects);

    /** Verifies the prospects' backlinks, then, once their results are stored, runs the given step (in the Swing thread). */
    void addVerifyBacklinkTask(LinkAssistantProjectService projectService, SpiderLimit spiderLimit, List<IProspect> prospects,
                               Runnable afterResults);

    /**
     * Takes the same spider limit as the immediate forms.
     */
    void addVerifyBacklinkScheduledTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings tag, SpiderLimit spiderLimit);

    /**
     * New prospects are to get the given status and tags, as in the URL and harvest forms.
     */
    void addSuggestProspectsBySearchEngineTask(LinkAssistantProjectService projectService, ProspectResearchMethod researchMethod,
                                               ProspectHandlingSettings prospectHandlingSettings,
                                               SearchEngineProspectSettings searchEngineProspectSettings, Status prospectStatus,
                                               List<String> prospectsTags);

    void addSuggestProspectsByUrlTask(LinkAssistantProjectService projectService, ProspectResearchMethod method,
                                      ProspectHandlingSettings prospectHandlingSettings, UrlProspectSettings urlProspectSettings,
                                      Status prospectStatus, List<String> prospectsTags);

    /**
     * HarvestWizardDialogController passes its page string as resultToken and the page address as
     * url.
     */
    void addHarvestProspectsTask(LinkAssistantProjectService projectService, ImportSettings importSettings, UnicodeURL url,
                                 String resultToken, Status prospectStatus, List<String> prospectTags);

    /**
     * These two take the common ProjectService, not the program's own project service.
     */
    void addDomainStrengthTask(ProjectService projectService);

    void addDomainThumbnailTask(ProjectService projectService);
}
