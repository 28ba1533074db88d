package com.calnobex.commons.application.modules.migration.project;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.migration.Versioned;

/** Upgrades a loaded project from the versions before its {@link Versioned} mark. */
public abstract class ProjectChangeSet<P extends Project> {
    protected final int commonVersion;
    protected final int appVersion;

    protected ProjectChangeSet() {
        Versioned v = getClass().getAnnotation(Versioned.class);
        commonVersion = v == null ? 0 : v.commonVersion();
        appVersion = v == null ? 0 : v.appVersion();
    }

    public int getCommonVersion() {
        return commonVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    /** Whether data written at these versions needs this change-set. */
    public boolean isNewerThan(int common, int app) {
        return commonVersion != common ? commonVersion > common : appVersion > app;
    }

    public abstract void executeMigration(P project);
}
