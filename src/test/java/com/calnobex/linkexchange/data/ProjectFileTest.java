/*
 * Saves a project through the program's loader and loads it back, checking that fields, shared
 * references and lookups survive. It also writes older databases straight to disk to check that
 * loading upgrades them. The manager is built once from the application controller, and each test
 * gets its own temporary directory.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.projectmanager.ProjectLoaderSaverManager;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.data.RecordStorage;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The program's project is saved to its file and loaded back; an older file is upgraded by the change-sets. */
class ProjectFileTest {
    @TempDir
    File dir;

    private static ProjectLoaderSaverManager manager;

    /** The program's own loader; loading asks the application for its filter operations. */
    @BeforeAll
    static void application() {
        // The manager must come from a built application controller, because loading needs the
        // filter operations it supplies.
        manager = new LinkAssistantApplicationController(LinkAssistantParameters.getInstance()).getProjectLoaderSaverManager();
    }

    /**
     * The project is written under a fixed name in the test's directory and read back as a new
     * object, so the checks see restored state.
     */
    private LinkAssistantProject saveAndLoad(LinkAssistantProject project) throws Exception {
        File file = new File(dir, "p.lawx");
        manager.save(project, file);
        return (LinkAssistantProject) manager.load(new ProjectLocation(file), LoadingProgress.EMPTY);
    }

    @Test
    void projectIsSavedAndLoadedBack() throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setDomain(new UnicodeURL("http://my.site/"));
        project.setEmail("me@my.site");
        LinkInfo info = new LinkInfo(project);
        info.setName("My site");
        project.getLinkInfoList().add(info);
        // The status, category, link info and partner all belong to the project, so the file
        // refers to them and loading must relink them.
        Status sent = project.getStatusList().addStatus("sent", 1);
        Category books = project.getRootCategory().clone(new String[] {"Shops", "Books"});
        Partner p = project.getPartners().createAndAddPartner();
        p.getLinkInfo().setDomain(new UnicodeURL("http://www.example.com/"));
        p.getBacklinkInfo().setDomain(new UnicodeURL("http://www.example.com/links.html"));
        p.setAssignedLinkInfo(info);
        p.setStatus(sent);
        p.setCategory(books);
        p.setTags(Arrays.asList("guest", "blog"));

        LinkAssistantProject loaded = saveAndLoad(project);

        // The e-mail set with setEmail is read back through the report's customer information.
        assertEquals("http://my.site/", loaded.getDomain().toString());
        assertEquals("me@my.site", loaded.getReportProjectData().getCustomerInformation().getEmail());
        assertEquals("My site", loaded.getMainLinkInfo().getName());
        Partner q = loaded.getPartners().getPartner(0);
        assertEquals("http://www.example.com/links.html", q.getBacklinkPage().toString());
        // References come back as the same objects: the assigned link info is the loaded main one,
        // and the status is the one in the loaded status list.
        assertSame(loaded.getMainLinkInfo(), q.getAssignedLinkInfo());
        assertSame(loaded.getStatusList().find("sent"), q.getStatus());
        assertEquals("\\Shops\\Books", q.getCategory().getFullName());
        // The category hangs in the loaded project's own tree.
        assertSame(loaded.getRootCategory(), q.getCategory().getRootCategory());
        assertEquals(Arrays.asList("guest", "blog"), q.getTags());
        assertSame(q, loaded.getFromList(new UnicodeURL("http://example.com/")));
    }

    @Test
    void olderFileIsUpgradedByTheChangeSets() throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setDomain(new UnicodeURL("http://my.site/"));
        Prospect prospect = new Prospect(project);
        prospect.setTags(Arrays.asList("guest"));
        project.getProspectingData().getProspectList().add(prospect);
        // Marks the database as version 5 of the common format, so loading treats it as an older
        // file.
        project.getDatabase().setVersions(ProjectLoaderSaverManager.COMMON_VERSION, 5);
        File file = new File(dir, "old.lawx");
        // Writing the database directly keeps that version number in the gzip-compressed file.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            RecordStorage.write(project.getDatabase(), out);
        }

        LinkAssistantProject loaded = (LinkAssistantProject) manager.load(new ProjectLocation(file), LoadingProgress.EMPTY);

        // The upgrade gathers prospect tags into the project's tag list and adds a tag row to the
        // feed filter.
        assertTrue(loaded.getTagsList().getList().contains("guest"));
        assertEquals("guest", loaded.getProspectingData().getWorkspaceData().getFeedFilter().getTagsFilter().getTagRows().get(0).getTag());
        // After loading, the manager reports version 6.
        assertEquals(6, manager.getAppVersion());
    }

    @Test
    void fileOfVersionTwoIsUpgradedByChangeSetC2A3() throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setDomain(new UnicodeURL("http://my.site/"));
        Partner p = project.getPartners().createAndAddPartner();
        p.getLinkInfo().setDomain(new UnicodeURL("http://example.com/"));
        p.getContactEmails().add("owner@example.com");
        project.getDatabase().setVersions(ProjectLoaderSaverManager.COMMON_VERSION, 2);
        File file = new File(dir, "v2.lawx");
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            RecordStorage.write(project.getDatabase(), out);
        }

        LinkAssistantProject loaded = (LinkAssistantProject) manager.load(new ProjectLocation(file), LoadingProgress.EMPTY);

        // Loading a version 2 file adds a status whose id and service are both 7.
        assertTrue(loaded.getStatusList().stream().anyMatch(s -> s.getStatusId() == 7 && s.getService() == 7));
        // Contact e-mails move from the partner to the prospecting data of its bare host, which
        // leaves the partner's list empty.
        assertEquals(Arrays.asList("owner@example.com"), loaded.getProspectingData().getOrCreateDomainData("example.com").getEmails());
        assertTrue(loaded.getPartners().getPartner(0).getContactEmails().isEmpty());
        // The backlinks spying target is set to the project's domain.
        assertEquals("http://my.site/", loaded.getProspectingData().getBacklinksSpyingSettings().getTargetUrl().toString());
    }
}
