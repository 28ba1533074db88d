package com.calnobex.commons.application.util;

import com.calnobex.commons.application.service.ProjectService;

/** Gives the service of the project that a screen works on. */
public interface ProjectServiceProvider {
    ProjectService getProjectService();
}
