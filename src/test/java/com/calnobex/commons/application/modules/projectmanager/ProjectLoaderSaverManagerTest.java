package com.calnobex.commons.application.modules.projectmanager;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.RecordStorage;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ProjectLoaderSaverManagerTest {
    @TempDir
    File dir;

    public static class OldProject extends Project {
        static final StringValueField<OldProject> NAME = new StringValueField<>("", OldProject.class);
        static final ModifiableField<OldProject, RecordList> ITEMS = new ModifiableField<>("", OldProject.class, RecordList.class);

        public OldProject() {
            set(ITEMS, new RecordList<>(this));
        }

        OldProject(Database database, Identifier id) {
            super(database, id);
        }
    }

    @ChangeSet
    @Versioned(commonVersion = 2, appVersion = 1)
    public static class AppendChangeSet extends ProjectChangeSet<OldProject> {
        @Override
        public void executeMigration(OldProject project) {
            project.set(OldProject.NAME, project.get(OldProject.NAME) + "+1");
        }
    }

    @Test
    void olderFileIsUpgradedOnceByTheChangeSets() throws Exception {
        OldProject old = new OldProject();
        old.set(OldProject.NAME, "site");
        old.get(OldProject.ITEMS).add("tag");
        old.getDatabase().setVersions(2, 0);
        File file = new File(dir, "old.project");
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            RecordStorage.write(old.getDatabase(), out);
        }

        ProjectLoaderSaverManager manager = new ProjectLoaderSaverManager(getClass().getPackageName());
        OldProject loaded = (OldProject) manager.load(new ProjectLocation(file), LoadingProgress.EMPTY);
        assertEquals("site+1", loaded.get(OldProject.NAME));
        assertEquals("tag", loaded.get(OldProject.ITEMS).get(0));

        manager.save(loaded);
        OldProject again = (OldProject) manager.load(new ProjectLocation(file), LoadingProgress.EMPTY);
        assertEquals("site+1", again.get(OldProject.NAME));
    }
}
