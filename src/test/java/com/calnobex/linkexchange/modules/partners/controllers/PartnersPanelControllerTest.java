/*
 * Opens a project with partners for a.example, b.example and c.example in the test program before
 * each test, then drives the partners tab through its popup menu items and the dialogs and wizards
 * they bring up. An action that opens a dialog is queued with invokeLater so the test thread stays
 * free. The test thread then finds the window with SwingDriver.awaitWindow, works its components
 * through onEdt, waits for it to close and runs an empty onEdt before asserting. shownDomains
 * sorts what the table shows, so assertions do not depend on row order. A local page server gives
 * the pages the wizards fetch.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import static com.calnobex.commons.mvc.controllers.SwingDriver.button;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnobex.commons.application.data.operations.StringOperations;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.views.list.TreeComponent;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.gui.ctable.filter.FieldTableRowFilter;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.categories.views.RemoveCategoryPanelView;
import com.calnobex.linkexchange.modules.partners.views.table.PartnersTable;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.status.gui.StatusDescriptionValueFieldEditComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/** The partners tab as the program opens it for a project: the table, its popup menu items and their dialogs. */
class PartnersPanelControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @RegisterExtension
    final PageServer pages = new PageServer();
    @TempDir
    File dir;
    private LinkAssistantProject project;
    private LinkAssistantProjectPanelController projectPanel;
    private PartnersPanelController panel;
    private PartnersTable table;

    @BeforeEach
    void openProject() throws Exception {
        project = TestProgram.project("http://my.site.example/");
        // Each domain goes on a new partner before the project is opened, so the table starts with
        // these three rows in this order.
        for (String site : List.of("http://a.example/", "http://b.example/", "http://c.example/")) {
            project.getPartners().createPartner().getLinkInfo().setDomain(url(site));
        }
        projectPanel = program.open(dir, project);
        panel = projectPanel.getProjectTabController().getPartnersPanelController();
        table = panel.getTable();
    }

    /**
     * The checked exception is wrapped so the helper can be called inside lambdas such as the
     * Runnable of the task thread.
     */
    private static UnicodeURL url(String address) {
        try {
            return new UnicodeURL(address);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Each view row is mapped to its model row before reading the partner, so filtered or sorted
     * rows still give the right domain. The list is then sorted by string.
     */
    private List<String> shownDomains() {
        List<String> domains = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            domains.add(table.getCustomizibleTableModel().getRow(table.convertRowIndexToModel(row)).getLinkInfo().getDomain().toString());
        }
        domains.sort(null);
        return domains;
    }

    /**
     * The indexes are view rows and are selected on the event thread after the old selection is
     * cleared; select(0, 2) selects the first and third rows shown.
     */
    private void select(int... rows) throws Exception {
        SwingDriver.onEdt(() -> {
            table.clearSelection();
            for (int row : rows) {
                table.addRowSelectionInterval(row, row);
            }
        });
    }

    /**
     * Matches a dialog that holds a JOptionPane, as the remove and add confirmations are.
     */
    private static JDialog awaitOptionPane() {
        return (JDialog) SwingDriver.awaitWindow(w -> w instanceof JDialog && find(w, JOptionPane.class, null) != null);
    }

    @Test
    void recordAddedByATaskShowsAtOnce() throws Exception {
        // The partner is created on a thread other than the event thread. Joining it and then
        // running an empty onEdt lets any table update posted to the event queue run before the
        // rows are read.
        Thread task = new Thread(() -> project.getPartners().createPartner().getLinkInfo().setDomain(url("http://d.example/")));
        task.start();
        task.join();
        SwingDriver.onEdt(() -> { });
        assertEquals(List.of("http://a.example/", "http://b.example/", "http://c.example/", "http://d.example/"), shownDomains());
    }

    @Test
    void statusFilterOfTheWorkspaceUsesTheStatusEditorAndQuickSearchNarrows() throws Exception {
        Status agreed = project.getStatusList().addStatus("Agreed", 0);
        SwingDriver.onEdt(() -> project.getPartners().get(1).setStatus(agreed));
        // Before filtering by the status description field, the test checks that the operations
        // for that field's type offer the status editor for equals.
        var operations = program.app.getOperationsFactory().getOperations(Partner.STATUS_DESCRIPTION_FIELD.getType());
        assertTrue(operations.getEditComponent(StringOperations.EQUALS_OPERATION) instanceof StatusDescriptionValueFieldEditComponent);

        SwingDriver.onEdt(() -> {
            CompositeTableRowFilter filter = new CompositeTableRowFilter();
            // Equals on the status description keeps only partner index 1, b.example, the one
            // given Agreed.
            filter.getTableRowFilters().getList().add(new FieldTableRowFilter(Partner.STATUS_DESCRIPTION_FIELD.getKey(),
                    StringOperations.EQUALS_OPERATION.getIdentifier(), "Agreed"));
            table.getWorkspace().setFilter(filter);
            panel.refreshFilter();
        });
        assertEquals(List.of("http://b.example/"), shownDomains());
        SwingDriver.onEdt(() -> {
            project.getPartners().get(2).setTags(List.of("road", "blog"));
            CompositeTableRowFilter filter = new CompositeTableRowFilter();
            // Contains with ROAD matches c.example, whose tag is road, so the comparison ignores
            // case.
            filter.getTableRowFilters().getList().add(new FieldTableRowFilter(Partner.TAGS_FIELD.getKey(),
                    StringOperations.CONTAINS_OPERATION.getIdentifier(), "ROAD"));
            table.getWorkspace().setFilter(filter);
            panel.refreshFilter();
        });
        assertEquals(List.of("http://c.example/"), shownDomains());
        SwingDriver.onEdt(() -> {
            // With the workspace filter cleared, the quick search text c.exa alone narrows the
            // three rows to c.example.
            table.getWorkspace().setFilter(null);
            table.setQuickSearch("c.exa", null);
        });
        assertEquals(List.of("http://c.example/"), shownDomains());
    }

    @Test
    void removesToTheTrashOrForGood() throws Exception {
        select(0);
        Partner first = table.getSelectedRowValue();
        // The click is queued with invokeLater rather than run through onEdt, so the test thread
        // is not held while the confirmation is open.
        SwingUtilities.invokeLater(() -> panel.getPanelView().getRemoveLinkPartnerMenuItem().doClick());
        JDialog confirm = awaitOptionPane();
        // Yes with the check box as it comes puts the removed partner's domain on the project's
        // trash list.
        SwingDriver.onEdt(() -> button(confirm, "Yes").doClick());
        SwingDriver.await(() -> !confirm.isShowing());
        // The empty onEdt lets events queued by the removal run before the row count is read.
        SwingDriver.onEdt(() -> { });
        assertEquals(2, table.getRowCount());
        assertTrue(project.isAlreadyInTrashList(first.getLinkInfo().getDomain()));

        select(0);
        Partner second = table.getSelectedRowValue();
        SwingUtilities.invokeLater(() -> panel.getPanelView().getRemoveLinkPartnerMenuItem().doClick());
        JDialog forGood = awaitOptionPane();
        // Clearing the dialog's check box before Yes removes the partner without listing its
        // domain in the trash, leaving one partner in the project.
        SwingDriver.onEdt(() -> find(forGood, JCheckBox.class, null).setSelected(false));
        SwingDriver.onEdt(() -> button(forGood, "Yes").doClick());
        SwingDriver.await(() -> !forGood.isShowing());
        SwingDriver.onEdt(() -> { });
        assertEquals(1, table.getRowCount());
        assertFalse(project.isAlreadyInTrashList(second.getLinkInfo().getDomain()));
        assertEquals(1, project.getPartners().size());
    }

    @Test
    void setsTheChosenStatusOnAllSelectedAndIncludesOrExcludesThem() throws Exception {
        Status agreed = project.getStatusList().addStatus("Agreed", 0);
        select(0, 2);
        // The records are taken before the dialog, so the checks below follow these two partners
        // whatever the table does afterwards.
        List<Partner> chosen = panel.getSelectedRecords();
        SwingUtilities.invokeLater(() -> panel.getPanelView().getSetPartnerStatusMenuItem().doClick());
        // The status dialog is told apart from other dialogs by the JList it holds.
        Window shown = SwingDriver.awaitWindow(w -> w instanceof JDialog && find(w, JList.class, null) != null);
        JList<?> statuses = find(shown, JList.class, null);
        SwingDriver.onEdt(() -> statuses.setSelectedValue(agreed, true));
        SwingDriver.onEdt(() -> button(shown, "OK").doClick());
        SwingDriver.await(() -> !shown.isShowing());
        SwingDriver.onEdt(() -> { });

        assertEquals(2, chosen.size());
        for (Partner p : chosen) {
            assertSame(agreed, p.getStatus());
        }
        // Both items act on the rows still selected and run on the event thread through onEdt, so
        // isEnabled can be read right after each click. Exclude clears it on both chosen partners;
        // include sets it again.
        SwingDriver.onEdt(() -> panel.getPanelView().getExcludePartnerFromDirectoryMenuItem().doClick());
        assertFalse(chosen.get(0).isEnabled() || chosen.get(1).isEnabled());
        SwingDriver.onEdt(() -> panel.getPanelView().getIncludePartnerInDirectoryMenuItem().doClick());
        assertTrue(chosen.get(0).isEnabled() && chosen.get(1).isEnabled());
    }

    /**
     * Waits for any window holding a button with this text; the tests use it with the wizard's
     * wizard.next button.
     */
    private static Window awaitWindowWith(String buttonText) {
        return SwingDriver.awaitWindow(w -> button(w, buttonText) != null);
    }

    @Test
    void addsProspectsByUrlsRefusingInvalidOnesAndThoseInTheProjectOrItsTrash() throws Exception {
        // c.example is removed first with true, so the add below meets one URL whose domain is a
        // partner in the project and one whose domain is in the trash.
        SwingDriver.onEdt(() -> project.removePartner(project.getPartners().get(2), true));
        SwingUtilities.invokeLater(() -> panel.addPartner());
        Window wizard = awaitWindowWith("wizard.next");
        JTextArea urls = find(wizard, JTextArea.class, null);
        SwingDriver.onEdt(() -> urls.setText("http://e.example/links.html\nnot a url"));
        // Because the list holds not a url, Next stays on the page, which the showing text area
        // confirms.
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        assertTrue(urls.isShowing());

        SwingDriver.onEdt(() -> {
            // a.example/page.html shares its domain with a partner in the project, c.example is in
            // the trash and e.example is new. The check box is ticked before moving on.
            urls.setText("http://a.example/page.html\nhttp://c.example/\nhttp://e.example/links.html");
            find(wizard, JCheckBox.class, null).setSelected(true);
        });
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        // This Next brings up a confirmation, so it is queued and the option pane is awaited;
        // after Yes, a.example and c.example are still left out.
        SwingUtilities.invokeLater(() -> button(wizard, "wizard.next").doClick());
        JDialog known = awaitOptionPane();
        SwingDriver.onEdt(() -> button(known, "Yes").doClick());
        // The test waits for Finish to be enabled before clicking it.
        SwingDriver.await(() -> button(wizard, "wizard.finish").isEnabled());
        SwingDriver.onEdt(() -> button(wizard, "wizard.finish").doClick());
        SwingDriver.await(() -> !wizard.isShowing());
        SwingDriver.onEdt(() -> { });

        assertEquals(List.of("http://a.example/", "http://b.example/", "http://e.example/"), shownDomains());
        Partner added = project.getPartners().get(2);
        assertEquals("http://e.example/links.html", added.getBacklinkPage().toString());
    }

    @Test
    void theFreeEditionAddsNoProspectPastItsLimit() throws Exception {
        SwingDriver.onEdt(() -> {
            // Fills the partner list on the event thread until it reaches the free edition's
            // limit.
            while (project.getPartners().size() < LinkAssistantLicenseType.FREE.getPartnersLimit()) {
                project.getPartners().createPartner();
            }
        });
        var added = new java.util.concurrent.CompletableFuture<Boolean>();
        // addPartner is run with invokeLater and its result handed to a future. The test thread
        // can then dismiss the message it shows, and get returns false since nothing was added.
        SwingUtilities.invokeLater(() -> added.complete(panel.addPartner()));
        SwingDriver.dismissMessage();
        assertFalse(added.get());
        assertEquals(LinkAssistantLicenseType.FREE.getPartnersLimit(), project.getPartners().size());
    }

    private static Window awaitWindowHolding(Class<? extends Component> part) {
        return SwingDriver.awaitWindow(w -> find(w, part, null) != null);
    }

    /**
     * Clicks the button, waits for the dialog to close and runs an empty onEdt, so events the
     * dialog queued have run before the assertions.
     */
    private static void press(Window dialog, String button) throws Exception {
        SwingDriver.onEdt(() -> button(dialog, button).doClick());
        SwingDriver.await(() -> !dialog.isShowing());
        SwingDriver.onEdt(() -> { });
    }

    @Test
    void changesTheAssignedAnchorAndSetsNotesOnAllSelected() throws Exception {
        // The new link info is added to the project's list on the event thread so the anchor
        // dialog can offer it.
        LinkInfo shop = new LinkInfo(project.getLinkInfoList());
        shop.setName("Garden shop");
        SwingDriver.onEdt(() -> project.getLinkInfoList().add(shop));
        select(0, 1);
        List<Partner> chosen = panel.getSelectedRecords();

        SwingUtilities.invokeLater(() -> panel.getPanelView().getChangeAnchorTextMenuItem().doClick());
        Window anchors = awaitWindowHolding(JList.class);
        SwingDriver.onEdt(() -> find(anchors, JList.class, null).setSelectedValue(shop, true));
        press(anchors, "OK");
        SwingUtilities.invokeLater(() -> panel.getPanelView().getSetNotesToPartnerMenuItem().doClick());
        Window notes = awaitWindowHolding(JTextArea.class);
        SwingDriver.onEdt(() -> find(notes, JTextArea.class, null).setText("Asked for a link"));
        press(notes, "OK");

        // Each chosen partner gets the one link info picked as its assigned one and the same
        // notes, one dialog per change.
        for (Partner partner : chosen) {
            assertSame(shop, partner.getAssignedLinkInfo());
            assertEquals("Asked for a link", partner.getNotes());
        }
    }

    @Test
    void removedCategoryMovesItsProspectsToTheChosenOne() throws Exception {
        // Blogs and Shops go under the root's first subcategory, and the selected partner is put
        // in Blogs.
        Category top = project.getRootCategory().getSubcategories().get(0);
        Category blogs = top.addSubcategory("Blogs");
        Category shops = top.addSubcategory("Shops");
        select(0);
        Partner partner = table.getSelectedRowValue();
        SwingDriver.onEdt(() -> partner.setCategory(blogs));

        SwingUtilities.invokeLater(() -> panel.getPanelView().getCategoryMenuItem().doClick());
        Window categories = awaitWindowHolding(TreeComponent.class);
        SwingDriver.onEdt(() -> find(categories, TreeComponent.class, null).setSelectedValue(blogs, true));
        // Remove opens a second dialog on top of the category one, so it is queued. There the
        // combo box picks Shops for the partners of the removed Blogs.
        SwingUtilities.invokeLater(() -> button(categories, "Remove").doClick());
        Window replacement = awaitWindowHolding(RemoveCategoryPanelView.class);
        SwingDriver.onEdt(() -> find(replacement, JComboBox.class, null).setSelectedItem(shops));
        press(replacement, "OK");
        // The category dialog is left with Cancel, yet the partner's move to Shops and the removal
        // of Blogs have both taken effect, as the assertions show.
        press(categories, "Cancel");

        assertSame(shops, partner.getCategory());
        assertFalse(top.getSubcategories().contains(blogs));
    }

    @Test
    void opensTheProspectInTheBrowserTabAndFindsItsMail() throws Exception {
        select(1);
        Partner partner = table.getSelectedRowValue();
        SwingDriver.onEdt(() -> partner.setEmail("anna@b.example"));
        // Opening the partner's domain makes the browser tab the active one and shows its
        // container.
        SwingDriver.onEdt(() -> panel.getPanelView().getOpenPartnerDomain().doClick());
        var browser = projectPanel.getProjectTabController().getBrowserTabController(false);
        assertSame(browser, projectPanel.getProjectTabController().getActiveController());
        assertTrue(browser.getContainer().isShowing());

        SwingDriver.onEdt(() -> panel.getPanelView().getFindPartnerEmails().doClick());
        assertEquals("anna@b.example", projectPanel.getProjectTabController().getProjectMailPanelController(false).getCustomizableTable().getQuickSearchText());
    }

    /**
     * Collects editable, showing text fields depth first in component order, so index 0 is the
     * first such field on the current wizard page.
     */
    private static List<JTextField> shownFields(Container container) {
        List<JTextField> fields = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JTextField && c.isShowing() && ((JTextField) c).isEditable()) {
                fields.add((JTextField) c);
            } else if (c instanceof Container) {
                fields.addAll(shownFields((Container) c));
            }
        }
        return fields;
    }

    @Test
    void addsALinkExchangePartnerThroughItsWizard() throws Exception {
        SwingUtilities.invokeLater(() -> panel.getPanelView().getAddLinkExchangePartnerMenuItem().doClick());
        Window wizard = awaitWindowWith("wizard.next");
        // the backlink page links to a page that links back: found only by the deep scan
        int port = pages.serve((host, path) -> path.equals("/links.html") ? "<html><body><a href=\"/more.html\">More</a></body></html>"
                : path.equals("/more.html") ? "<html><body><a href=\"http://my.site.example/\">My site</a></body></html>"
                : "<html><head><title>Garden tools from F</title></head></html>");
        SwingDriver.onEdt(() -> shownFields(wizard).get(0).setText("http://127.0.0.1:" + port + "/"));
        // Getting all info is queued, and the test waits until the page title from the local
        // server fills the second field.
        SwingUtilities.invokeLater(() -> button(wizard, "LinkInfo.getAllInfo").doClick());
        SwingDriver.await(() -> "Garden tools from F".equals(shownFields(wizard).get(1).getText()));
        // The domain is then changed to f.example, so the partner is kept under that domain while
        // the fetched name stays.
        SwingDriver.onEdt(() -> shownFields(wizard).get(0).setText("http://f.example/"));
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        SwingDriver.onEdt(() -> {
            shownFields(wizard).get(0).setText("http://127.0.0.1:" + port + "/links.html");
            // Only the check box that is showing is ticked, since find is given isShowing as its
            // filter.
            find(wizard, JCheckBox.class, JCheckBox::isShowing).setSelected(true);
        });
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        SwingDriver.onEdt(() -> {
            shownFields(wizard).get(0).setText("Fay");
            find(wizard, JComboBox.class, null).setSelectedItem("fay@f.example");
        });
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        press(wizard, "wizard.finish");

        assertEquals(List.of("http://a.example/", "http://b.example/", "http://c.example/", "http://f.example/"), shownDomains());
        // Index 3 is the partner added after the three from setup.
        Partner added = project.getPartners().get(3);
        assertEquals("Garden tools from F", added.getLinkInfo().getName());
        assertEquals("http://127.0.0.1:" + port + "/links.html", added.getBacklinkPage().toString());
        assertEquals("Fay", added.getContactName());
        assertEquals("fay@f.example", added.getEmail());
        // The backlink scan is not over when the wizard closes, so the test waits for its status
        // to become DOFOLLOW.
        SwingDriver.await(() -> added.getScanResult().getScanStatus() == ScanStatus.DOFOLLOW);
    }

    /** The wizard's contact step finds the new partner's e-mail on its site's contact page. */
    @Test
    void findsTheNewPartnersContactEmailOnItsSite() throws Exception {
        // Only contact.html holds the address. Every other path, links.html included, gets the
        // home page with its link to contact.html.
        int port = pages.serve((host, path) -> path.equals("/contact.html") ? "<html><body>Write to anna@flowers.test</body></html>"
                : "<html><body><a href=\"/contact.html\">Contact</a></body></html>");
        SwingUtilities.invokeLater(() -> panel.getPanelView().getAddLinkExchangePartnerMenuItem().doClick());
        Window wizard = awaitWindowWith("wizard.next");
        SwingDriver.onEdt(() -> shownFields(wizard).get(0).setText("http://127.0.0.1:" + port + "/"));
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        SwingDriver.onEdt(() -> shownFields(wizard).get(0).setText("http://127.0.0.1:" + port + "/links.html"));
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        // The showing bar button on the contact page starts the search and is queued. The test
        // then waits for the found address to be the combo box's selected item.
        SwingUtilities.invokeLater(() -> find(wizard, LocalizedBarButton.class, Component::isShowing).doClick());
        SwingDriver.await(() -> "anna@flowers.test".equals(find(wizard, JComboBox.class, null).getSelectedItem()));
        SwingDriver.onEdt(() -> button(wizard, "wizard.next").doClick());
        press(wizard, "wizard.finish");

        assertEquals("anna@flowers.test", project.getPartners().get(3).getEmail());
    }
}
