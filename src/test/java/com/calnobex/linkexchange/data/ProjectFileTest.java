package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.projectmanager.ProjectLoaderSaverManager;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.fields.CategoryField;
import com.calnobex.linkexchange.data.fields.LinksField;
import com.calnobex.linkexchange.data.fields.StatusListField;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Partners with their statuses, categories and link infos survive a save and load of the project file. */
class ProjectFileTest {
    @TempDir
    File dir;

    /** A project root holding the program's partner, status and category records as the real one does. */
    public static class PartnersProject extends Project {
        static final LinksField<PartnersProject> PARTNERS = new LinksField<>("partners", PartnersProject.class);
        static final StatusListField<PartnersProject> STATUSES = new StatusListField<>(PartnersProject.class);
        static final CategoryField<PartnersProject> ROOT = new CategoryField<>(PartnersProject.class);

        public PartnersProject() {
            set(STATUSES, new StatusList(this));
            set(ROOT, new Category(this, null));
        }

        PartnersProject(Database database, Identifier id) {
            super(database, id);
        }
    }

    @Test
    void partnersAreSavedAndLoadedBack() throws Exception {
        PartnersProject project = new PartnersProject();
        Partners partners = new Partners(project.getDatabase(), null);
        project.set(PartnersProject.PARTNERS, partners);
        Status sent = project.get(PartnersProject.STATUSES).addStatus("sent", 1);
        Category books = project.get(PartnersProject.ROOT).clone(new String[] {"Shops", "Books"});
        Partner p = partners.createPartner();
        p.getLinkInfo().setDomain(new UnicodeURL("http://www.example.com/"));
        p.getLinkInfo().setName("Example");
        p.getBacklinkInfo().setDomain(new UnicodeURL("http://www.example.com/links.html"));
        p.setAssignedLinkInfo(new LinkInfo(project));
        p.getAssignedLinkInfo().setDomain(new UnicodeURL("http://my.site/"));
        p.setStatus(sent);
        p.setCategory(books);
        p.setTags(Arrays.asList("guest", "blog"));
        p.getContactEmails().add("info@example.com");

        File file = new File(dir, "p.lawx");
        ProjectLoaderSaverManager manager = new ProjectLoaderSaverManager(getClass().getPackageName());
        manager.save(project, file);
        PartnersProject loaded = (PartnersProject) manager.load(new ProjectLocation(file), LoadingProgress.EMPTY);

        Partner q = loaded.get(PartnersProject.PARTNERS).get(0);
        assertEquals("http://www.example.com/", q.getLinkInfo().getDomain().toString());
        assertEquals("Example", q.getLinkInfo().getName());
        assertEquals("http://www.example.com/links.html", q.getBacklinkPage().toString());
        assertEquals("http://my.site/", q.getAssignedLinkInfo().getDomain().toString());
        assertSame(loaded.get(PartnersProject.STATUSES).get(0), q.getStatus());
        assertEquals("sent", q.getStatus().getDescription());
        assertEquals("\\Shops\\Books", q.getCategory().getFullName());
        assertSame(loaded.get(PartnersProject.ROOT), q.getCategory().getRootCategory());
        assertEquals(Arrays.asList("guest", "blog"), q.getTags());
        assertEquals(Arrays.asList("info@example.com"), q.getContactEmails().getList());
        assertEquals(p.getEnterDate(), q.getEnterDate());
    }
}
