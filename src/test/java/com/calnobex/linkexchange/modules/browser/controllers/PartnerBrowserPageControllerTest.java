/*
 * Drives the project's browser tab end to end against a local PageServer that answers each host
 * and path from PAGES, or with a default body naming the host. The project's own site is
 * 127.0.0.2. browse() is the shared first step: it asks the project tab to show an address, stores
 * the active PartnerBrowserPageController in page, and waits until the browser reports that
 * address and is ready. Tests then use that page's toolbar, form fields or container, so page must
 * be set by browse (or by the partners-table test) before toolbar() is called. Results are read
 * through SwingDriver.await, because the dialogs finish their work after the clicks that start
 * them have returned.
 */
package com.calnobex.linkexchange.modules.browser.controllers;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.browser.views.PartnerBrowserPageToolbar;
import com.calnobex.linkexchange.modules.partners.views.PartnersPanelView;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static com.calnobex.commons.mvc.controllers.SwingDriver.button;
import static com.calnobex.commons.mvc.controllers.SwingDriver.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** The project's browser tab, from the program's start, on sites served here. */
class PartnerBrowserPageControllerTest {
    /**
     * Keys are host plus path. Each literal PORT in a body is replaced by the served port when the
     * page is answered, so the links point back at this server. The links page links to hosts 4
     * and 5, to the project's own host 2 and to a relative page. Only host 5's root page has a
     * title and a description.
     */
    private static final Map<String, String> PAGES = Map.of(
            "127.0.0.3/links.html", "<html><body><h1>Links</h1><a href=\"http://127.0.0.4:PORT/\">Roses</a>"
                    + " <a href=\"http://127.0.0.5:PORT/tulips.html\">Tulips</a> <a href=\"http://127.0.0.2:PORT/\">Own</a>"
                    + " <a href=\"/more.html\">More</a><form name=\"addlink\">Title <input type=\"text\" name=\"title\">"
                    + " Name <input type=\"text\" name=\"name\"></form></body></html>",
            "127.0.0.5/", "<html><head><title>Tulips</title><meta name=\"description\" content=\"Tulip bulbs\"></head></html>");
    @RegisterExtension
    final PageServer server = new PageServer();
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;
    private String port;
    private LinkAssistantProject project;
    private LinkAssistantProjectPanelController panel;
    private PartnerBrowserPageController page;

    @BeforeEach
    void openProject() throws Exception {
        // The handler reads port only when a page is requested, which happens in browse, after
        // serve's return value has been stored.
        port = String.valueOf(server.serve((host, path) -> PAGES.getOrDefault(host + path, "<html><body>" + host + "</body></html>")
                .replace("PORT", port)));
        // Host 2 is the project's own site, and the links page links to it as "Own", so the
        // harvest can show that this site is left out.
        project = TestProgram.project(site(2));
        panel = program.open(dir, project);
    }

    private String site(int host) {
        return "http://127.0.0." + host + ":" + port + "/";
    }

    /** Shows the address in the project's browser tab, as the program's own links do, and waits for the page. */
    private void browse(String url) throws Exception {
        UnicodeURL address = new UnicodeURL(url);
        SwingDriver.onEdt(() -> panel.getProjectTabController().showURL(false, address));
        // The active controller is fetched in a separate event-thread task, after showURL has made
        // it current.
        SwingDriver.onEdt(() -> page = (PartnerBrowserPageController) panel.getProjectTabController().getBrowserTabController(false).getActiveController());
        // The match is exact, so url must be written the way the browser reports its location.
        SwingDriver.await(() -> url.equals(page.getBrowser().getCurrentLocation()));
        page.getBrowser().waitReady();
        // An empty event-thread task lets the events already queued by the page load run before
        // the test goes on.
        SwingDriver.onEdt(() -> { });
    }

    private PartnerBrowserPageToolbar toolbar() {
        // This throws if the page's container holds no toolbar.
        return findAll(page.getContainer(), PartnerBrowserPageToolbar.class).get(0);
    }

    /** The toolbar's add button takes the page's site as a prospect through the add-prospect dialog. */
    @Test
    void addsThePagesSiteAsAProspect() throws Exception {
        browse(site(3) + "links.html");
        // The click is queued rather than waited for, so the test thread stays free to find and
        // drive the dialog it opens.
        SwingUtilities.invokeLater(() -> toolbar().getAddEditLinkButton().doClick());
        JDialog dialog = awaitDialog();
        for (String button : new String[]{"wizard.next", "wizard.next", "wizard.finish"}) {
            // Each button is awaited until enabled, because a wizard page may still be busy when
            // it first shows.
            SwingDriver.await(() -> button(dialog, button).isEnabled());
            SwingDriver.onEdt(() -> button(dialog, button).doClick());
        }
        SwingDriver.await(() -> !dialog.isShowing());
        // The prospect appears only after the dialog has closed, so the size is polled.
        SwingDriver.await(() -> project.getPartners().size() == 1);

        // The stored domain is the site's root, not the links.html page that was browsed.
        assertEquals(site(3), project.getPartners().getPartner(0).getLinkInfo().getDomain().toString());
    }

    /** The page's outgoing sites become prospects with the chosen status and tags; the project's own site is left out. */
    @Test
    void harvestsThePagesOutgoingUrls() throws Exception {
        // Each entry is "domain [tags] name". Host 4's default page has no title, so its name is
        // null. Host 5's title gives "Tulips". Hosts 2 and 3 do not appear.
        assertEquals(List.of(site(4) + " [flowers] null", site(5) + " [flowers] Tulips"),
                harvest(dialog -> button(dialog, "wizard.finish").doClick()));
    }

    /** With expert options: the harvest fetches what the handling page asks for (here no titles). */
    @Test
    void harvestsWithTheExpertHandlingSettings() throws Exception {
        assertEquals(List.of(site(4) + " [flowers] null", site(5) + " [flowers] null"), harvest(dialog -> {
            // Only the first checkbox whose class is exactly JCheckBox is clicked;
            // LocalizedCheckBox and other subclasses are filtered out.
            findAll(dialog, JCheckBox.class).stream().filter(box -> box.getClass() == JCheckBox.class).findFirst().get().doClick();
            button(dialog, "wizard.next").doClick();
            // Clearing the first localized box on the expert page turns off title fetching, so
            // host 5's name also stays null.
            findAll(dialog, LocalizedCheckBox.class).get(0).setSelected(false);
            button(dialog, "wizard.finish").doClick();
        }));
    }

    /** Harvests the links page with the second status and the tag "flowers"; gives each prospect's site, tags and name. */
    private List<String> harvest(Consumer<JDialog> finish) throws Exception {
        browse(site(3) + "links.html");
        SwingUtilities.invokeLater(() -> toolbar().getAddAllURLsToProject().doClick());
        JDialog dialog = awaitDialog();
        // This is a one-element array, so the event-thread lambda can hand the chosen status back
        // to the test thread.
        Status[] status = new Status[1];
        SwingDriver.onEdt(() -> {
            JComboBox<?> statuses = findAll(dialog, JComboBox.class).get(0);
            // Index 1 is the second status in the combo box.
            statuses.setSelectedIndex(1);
            status[0] = (Status) statuses.getSelectedItem();
            findAll(dialog, JTextField.class).get(0).setText("flowers");
            // The caller's steps run inside the same event-thread task, after the status and the
            // tag have been set.
            finish.accept(dialog);
        });
        // each prospect is added first and given its status and tags after it
        SwingDriver.await(() -> project.getPartners().size() == 2 && project.getPartners().getList().stream()
                .allMatch(p -> ((Partner) p).getStatus() == status[0] && !((Partner) p).getTags().isEmpty()));
        // Draining the event queue once more lets the last updates finish before the prospects are
        // read.
        SwingDriver.onEdt(() -> { });

        List<String> prospects = new ArrayList<>();
        for (Object each : project.getPartners().getList()) {
            Partner prospect = (Partner) each;
            assertSame(status[0], prospect.getStatus());
            prospects.add(prospect.getLinkInfo().getDomain() + " " + prospect.getTags() + " " + prospect.getLinkInfo().getName());
        }
        // Sorting with a null comparator uses natural String order, so the result does not depend
        // on the order in which the harvest added the prospects.
        prospects.sort(null);
        return prospects;
    }

    /** A form field's popup puts the project's contact name into the field shown. */
    @Test
    void insertsAProjectFieldIntoAFormField() throws Exception {
        // The contact name is set before the page opens, so the popup has a value to insert.
        project.setContactName("Ann Gardener");
        browse(site(3) + "links.html");
        JTextField[] field = new JTextField[1];
        SwingDriver.await(() -> {
            // The form's inputs are searched inside the editor pane. The second one is the "name"
            // field, and it is awaited until it is showing, because form components appear only
            // once the page is laid out.
            List<JTextField> fields = findAll(findAll(page.getContainer(), JEditorPane.class).get(0), JTextField.class);
            return fields.size() == 2 && (field[0] = fields.get(1)).isShowing();
        });
        // A synthetic right-button press at (5, 5), flagged as a popup trigger, opens the field's
        // context menu.
        SwingDriver.onEdt(() -> field[0].dispatchEvent(new MouseEvent(field[0], MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        JPopupMenu[] popup = new JPopupMenu[1];
        // Popups are searched in every window, since a popup may live in a window of its own.
        SwingDriver.await(() -> (popup[0] = showingPopup()) != null);
        SwingDriver.onEdt(() -> button(popup[0], "insertContactName").doClick());

        assertEquals("Ann Gardener", field[0].getText());
    }

    /** The partners table's popup opens the chosen prospect's site in the browser tab. */
    @Test
    void opensAProspectsSiteFromThePartnersTable() throws Exception {
        // The prospect is added to the project that is already open, so the partners table shows
        // it as row 0.
        Partner prospect = project.getPartners().createAndAddPartner();
        prospect.getLinkInfo().setDomain(new UnicodeURL(site(4)));
        SwingDriver.onEdt(() -> {
            PartnersPanelView view = (PartnersPanelView) panel.getProjectTabController().getPartnersPanelController().getContainer();
            view.getPartnersTable().getSelectionModel().setSelectionInterval(0, 0);
            view.getOpenPartnerDomain().doClick();
            // page is read in the same event-thread task as the click, after the click has made
            // the browser tab active.
            page = (PartnerBrowserPageController) panel.getProjectTabController().getBrowserTabController(false).getActiveController();
        });
        SwingDriver.await(() -> site(4).equals(page.getBrowser().getCurrentLocation()));
        page.getBrowser().waitReady();
        // Host 4 has no entry in PAGES, so it is served the default body naming the host.
        assertEquals("<html><body>127.0.0.4</body></html>", page.getCurrentDocumentContent());
    }

    /**
     * Returns the first showing popup found in any window, or null while none is showing.
     */
    private static JPopupMenu showingPopup() {
        for (Window window : Window.getWindows()) {
            for (JPopupMenu popup : findAll(window, JPopupMenu.class)) {
                if (popup.isShowing()) {
                    return popup;
                }
            }
        }
        return null;
    }

    private static JDialog awaitDialog() {
        // Waits for any JDialog window, whichever dialog shows first.
        return (JDialog) SwingDriver.awaitWindow(w -> w instanceof JDialog);
    }
}
