/*
 * Runs the Import menu's wizards against a project that TestProgram has opened in the program.
 * finish() steps a wizard from its first page through the found-URLs page to the end, then waits
 * for the dialog's result. The plain-text test imports a list of URLs served by a local PageServer
 * and checks which sites became partners, with their titles and e-mails. The limit test fills the
 * project to 1000 partners and expects the import to be refused. The project-file test saves
 * another project and imports its partner with its status and category.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.views.ImportAnotherProjectPanelView;
import com.calnobex.linkexchange.modules.importing.views.ImportListUrlsPanelView;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Import menu's wizards, from the program's start, add partners to the open project. */
class ImportWizardsTest {
    @RegisterExtension
    final PageServer server = new PageServer();
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;
    private LinkAssistantProject project;
    private LinkAssistantProjectPanelController panel;

    @BeforeEach
    void openProject() throws Exception {
        project = TestProgram.project("http://my.site/");
        panel = program.open(dir, project);
    }

    /** Goes on from the first page to the end: the import runs, every partner found stays ticked. */
    private static void finish(WizardDialogController wizard, CompletableFuture<Integer> shown) throws Exception {
        // The first next starts the search. The found-URLs page is awaited because it appears only
        // after the search, and then two more nexts end the wizard.
        SwingDriver.onEdt(wizard::next);
        SwingDriver.await(() -> wizard.getCurrentController() instanceof ImportSelectFoundURLsPanelController);
        SwingDriver.onEdt(wizard::next);
        SwingDriver.onEdt(wizard::next);
        // Blocks until the wizard dialog has closed, so the import is done before the test reads
        // the project.
        shown.get();
    }

    /**
     * Each listed site becomes one partner, with its title and e-mail read over HTTP; the project's own site, a
     * site listed twice, one already in the project and one in the trash are skipped.
     */
    @Test
    void plainTextListOfUrls() throws Exception {
        int port = server.serve((host, path) -> {
            // The server tells the two sites apart by host. Hosts starting with "localhost" get
            // the kitchen page, and all others get the garden page.
            String site = host.startsWith("localhost") ? "kitchen" : "garden";
            return "<html><head><title>" + site + " tools</title></head><body>Write to info@" + site + ".test</body></html>";
        });
        String garden = "http://127.0.0.1:" + port + "/";
        String kitchen = "http://localhost:" + port + "/";
        Partner known = project.getPartners().createAndAddPartner();
        known.getLinkInfo().setDomain(new UnicodeURL("http://known.test/"));
        project.getExcludedPartnersDomains().add("trash.test");
        ImportPlainTextWizardDialogController wizard = panel.createDialog(ImportPlainTextWizardDialogController.class);
        CompletableFuture<Integer> shown = SwingDriver.showLater(wizard);
        SwingDriver.onEdt(() -> ((ImportListUrlsPanelView) wizard.getCurrentController().getContainer()).getUrlsListArea()
                .setText(garden + "shop.html\n" + kitchen + "\n" + garden + "\nhttp://my.site/a.html\nhttp://known.test/b.html\nhttp://www.trash.test/"));
        finish(wizard, shown);

        List<String> partners = new ArrayList<>();
        // The known partner is removed before the listing, so only the imported partners are
        // compared.
        project.getPartners().remove(known);
        for (Partner partner : (List<Partner>) (List) project.getPartners().getList()) {
            partners.add(partner.getLinkInfo().getDomain() + " " + partner.getLinkInfo().getName() + " " + partner.getEmail());
        }
        partners.sort(null);
        // Each imported domain is the site's root, even when a page under it was listed.
        assertEquals(List.of(garden + " garden tools info@garden.test", kitchen + " kitchen tools info@kitchen.test"), partners);
    }

    /** The free edition's partner limit: an import past it is refused on the found-partners page, with the licence message. */
    @Test
    void importStopsAtTheFreeEditionsPartnerLimit() throws Exception {
        // Exactly 1000 partners are added, and the assertions show this is the free edition's
        // limit.
        for (int i = 0; i < 1000; i++) {
            project.getPartners().createAndAddPartner().getLinkInfo().setDomain(new UnicodeURL("http://p" + i + ".test/"));
        }
        int port = server.serve((host, path) -> "<html><head><title>garden</title></head></html>");
        ImportPlainTextWizardDialogController wizard = panel.createDialog(ImportPlainTextWizardDialogController.class);
        CompletableFuture<Integer> shown = SwingDriver.showLater(wizard);
        SwingDriver.onEdt(() -> ((ImportListUrlsPanelView) wizard.getCurrentController().getContainer()).getUrlsListArea()
                .setText("http://127.0.0.1:" + port + "/"));
        SwingDriver.onEdt(wizard::next);
        SwingDriver.await(() -> wizard.getCurrentController() instanceof ImportSelectFoundURLsPanelController);
        // The next is queued, because it shows a message that would otherwise block the test
        // thread.
        SwingUtilities.invokeLater(wizard::next);
        // The message shown and dismissed is ADD_PARTNER.
        assertEquals("ADD_PARTNER", SwingDriver.dismissMessage());
        SwingDriver.onEdt(() -> assertTrue(wizard.getCurrentController() instanceof ImportSelectFoundURLsPanelController));
        // The wizard is disposed directly, since it stays open on the found-URLs page.
        SwingDriver.onEdt(() -> wizard.getView().dispose());
        // No partner was added past the limit.
        assertEquals(1000, project.getPartners().size());
    }

    /** Another project's partners come over with their e-mail, status and category, made again in this project. */
    @Test
    void anotherProjectFile() throws Exception {
        LinkAssistantProject source = TestProgram.project("http://other.site/");
        Partner partner = source.getPartners().createAndAddPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://kitchen.test/"));
        partner.setEmail("info@kitchen.test");
        partner.setStatus(source.getStatusList().addStatus("asked twice", 20));
        // This gives the partner a Shops\Kitchen category inside the source project's own category
        // tree.
        partner.setCategory(source.getRootCategory().clone(new String[]{"Shops", "Kitchen"}));
        File file = new File(dir, "other");
        // The source project is saved to a file, because the wizard imports from a project path.
        program.app.getProjectLoaderSaverManager().save(source, file);

        ImportAnotherProjectWizardDialogController wizard = panel.createDialog(ImportAnotherProjectWizardDialogController.class);
        CompletableFuture<Integer> shown = SwingDriver.showLater(wizard);
        SwingDriver.onEdt(() -> ((ImportAnotherProjectPanelView) wizard.getCurrentController().getContainer())
                .getProjectPathComboBox().setSelectedItem(file.getPath()));
        finish(wizard, shown);

        assertEquals(1, project.getPartners().size());
        Partner copy = project.getPartners().getPartner(0);
        assertEquals("http://kitchen.test/", copy.getLinkInfo().getDomain().toString());
        assertEquals("info@kitchen.test", copy.getEmail());
        // The status is looked up by name in this project and must be the same object, so the
        // partner does not keep the source project's status.
        assertSame(project.getStatusList().find("asked twice"), copy.getStatus());
        assertEquals("\\Shops\\Kitchen", copy.getCategory().getFullName());
        // The category belongs to this project's tree, not to the source project's tree.
        assertSame(project.getRootCategory(), copy.getCategory().getRootCategory());
    }
}
