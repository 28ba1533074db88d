package com.calnobex.commons.application.modules.projectmanager;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.migration.ChangeSetFinder;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.RecordStorage;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Loads and saves project files: one gzip-compressed XML file per project holding the record tree and the
 * (common, application) versions it was written at. On loading, the change-sets found under the given
 * package that are newer than the file run in version order.
 */
public class ProjectLoaderSaverManager {
    /** The framework's own version of the file layout. */
    public static final int COMMON_VERSION = 2;

    private final List<ProjectChangeSet<Project>> changeSets = new ArrayList<>();
    private final int appVersion;

    @SuppressWarnings("unchecked")
    public ProjectLoaderSaverManager(String changeSetsPackage) {
        int app = 0;
        try {
            for (Class<?> c : ChangeSetFinder.find(changeSetsPackage, getClass().getClassLoader())) {
                changeSets.add((ProjectChangeSet<Project>) c.getDeclaredConstructor().newInstance());
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        changeSets.sort(Comparator.comparingInt(ProjectChangeSet<Project>::getCommonVersion).thenComparingInt(ProjectChangeSet::getAppVersion));
        for (ProjectChangeSet<Project> c : changeSets) {
            if (c.getCommonVersion() == COMMON_VERSION) {
                app = Math.max(app, c.getAppVersion());
            }
        }
        appVersion = app;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public Project load(ProjectLocationInfo location, LoadingProgress progress) throws IOException {
        File file = location.getFile();
        Database database;
        progress.progress(0, 2);
        try (InputStream raw = new FileInputStream(file);
             InputStream in = new GZIPInputStream(new BufferedInputStream(raw))) {
            database = RecordStorage.read(in);
        }
        database.setFile(file);
        Project project = (Project) database.getRootRecord();
        progress.progress(1, 2);
        for (ProjectChangeSet<Project> c : changeSets) {
            if (c.isNewerThan(database.getCommonVersion(), database.getAppVersion())) {
                c.executeMigration(project);
            }
        }
        database.setVersions(COMMON_VERSION, appVersion);
        progress.progress(2, 2);
        return project;
    }

    public Project loadProject(ProjectLocationInfo location) throws IOException {
        return load(location, LoadingProgress.EMPTY);
    }

    /** Saves the project to the file it was loaded from (or last saved to). */
    public void save(Project project) throws IOException {
        save(project, project.getDatabase().getFile());
    }

    /** Writes the whole file anew, through a temporary file so that a failed write leaves the old one. */
    public void save(Project project, File file) throws IOException {
        Database database = project.getDatabase();
        database.setVersions(COMMON_VERSION, appVersion);
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            RecordStorage.write(database, out);
        }
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            throw new IOException("cannot replace " + file);
        }
        database.setFile(file);
    }
}
