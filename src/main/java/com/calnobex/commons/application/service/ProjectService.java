package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/** What the tasks and reports may ask of an open project. */
public interface ProjectService {
    ProjectId getProjectId();

    UnicodeURL getProjectUrl();

    boolean isIgnoreWWW();

    Date getEntranceDate();

    /** Where the project is kept (its file; none while a new project is unsaved). */
    ProjectLocationInfo getProjectInfo();

    GoogleAnalyticsService getGoogleAnalyticsService();

    /** The project's own keys and settings for the search engines. */
    SearchEnginesAPIKeys getSearchEnginesSettings();
}
