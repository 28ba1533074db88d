package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.application.data.Project;

/** Gives the project that a screen works on. */
public interface ProjectInfoProvider<P extends Project> {
    P getProject();
}
