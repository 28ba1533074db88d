package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/** What the tasks and reports may ask of an open project. */
public interface ProjectService {
    ProjectId getProjectId();

    UnicodeURL getProjectUrl();

    boolean isIgnoreWWW();

    Date getEntranceDate();
}
