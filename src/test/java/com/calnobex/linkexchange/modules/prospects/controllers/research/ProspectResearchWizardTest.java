package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.views.PartnersPanelView;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.views.research.ChooseProspectResearchMethodPanelView;
import com.calnobex.linkexchange.modules.prospects.views.research.EnterKeywordsForProspectResearchPanelView;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import static com.calnobex.linkexchange.modules.project.controllers.TestProgram.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The research wizard, opened by the partners toolbar's research button, against the stand-in search engine. */
class ProspectResearchWizardTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;
    @TempDir
    Path pages;
    private LinkAssistantProject project;
    private LinkAssistantProjectPanelController panel;
    private String site;

    @BeforeEach
    void openProject() throws Exception {
        page(pages, "127.0.0.2/index.html", "<title>My garden shop</title>garden tools, write for us");
        page(pages, "127.0.0.3/index.html", "<title>Garden Blog</title><meta name=\"description\" content=\"Notes on gardens\">garden blog, write for us");
        page(pages, "127.0.0.3/guest.html", "<title>Guest posts</title>a guest post on the garden");
        page(pages, "127.0.0.4/index.html", "<title>Garden Forum</title>garden forum, write for us");
        page(pages, "127.0.0.5/index.html", "<title>Compost</title>garden compost, guest post");
        page(pages, "127.0.0.6/index.html", "<title>Recipes</title>garden recipes");
        site = "http://127.0.0.%d:" + program.serve(pages) + "/";

        project = TestProgram.project(String.format(site, 2));
        // This partner exists before the wizard runs, so the partner count starts at 1 and a found
        // site lands at index 1.
        project.getPartners().createAndAddPartner().getLinkInfo().setDomain(new UnicodeURL(String.format(site, 4)));
        Partner trashed = project.getPartners().createAndAddPartner();
        trashed.getLinkInfo().setDomain(new UnicodeURL(String.format(site, 5)));
        // Removed with the flag true; the research test expects this site to be left out of the
        // results as well.
        project.removePartner(trashed, true);
        panel = program.open(dir, project);
    }

    /**
     * Keywords suggested, then a guest-post research: only pages with the method's footprints are found, the
     * sites already in the project or its trash are dropped, a site's pages make one prospect with the chosen status and tags.
     */
    @Test
    void researchByKeywordsAddsTheFoundSitesWithStatusAndTags() throws Exception {
        // The method page is left at its default choice.
        openWizard();
        click("wizard.next");
        EnterKeywordsForProspectResearchPanelView keywords = inDialog(EnterKeywordsForProspectResearchPanelView.class);
        SwingDriver.onEdt(() -> keywords.getTextArea().setText("garden"));
        // The click goes through invokeLater, so the test thread is free to poll until "garden
        // blog" appears among the box's lines.
        SwingUtilities.invokeLater(() -> keywords.getSuggestKeywordsButton().doClick());
        SwingDriver.await(() -> keywords.getTextArea().getLines().contains("garden blog"));
        // The suggestions are replaced, so that only "garden" is searched.
        SwingDriver.onEdt(() -> keywords.getTextArea().setText("garden"));
        click("wizard.next");
        SwingDriver.onEdt(() -> {
            // The first showing JComboBox is set to index 1; the check below expects the status at
            // index 1 of the project's status list.
            inDialog(JComboBox.class).setSelectedIndex(1);
            inDialog(TagsCollectorField.class).setText("guest");
        });
        click("wizard.finish");

        // the prospect is added first and its page's title read after it, both on the event thread
        SwingDriver.await(() -> {
            // Each poll reads the partner list on the event thread through a one-element array.
            // Exceptions from onEdt are rethrown unchecked because the supplier cannot throw them.
            boolean[] read = new boolean[1];
            try {
                SwingDriver.onEdt(() -> read[0] = project.getPartners().size() == 2
                        && project.getPartners().getPartner(1).getLinkInfo().getName() != null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return read[0];
        });
        Partner found = project.getPartners().getPartner(1);
        assertEquals(String.format(site, 3), found.getLinkInfo().getDomain().toString());
        // The name must be the index page's title, not the title of guest.html.
        assertEquals("Garden Blog", found.getLinkInfo().getName());
        assertEquals(List.of("guest"), found.getTags());
        assertEquals(project.getStatusList().getList().get(1), found.getStatus());
    }

    /** An empty keyword box keeps the wizard on the keywords page (its message is hidden) and searches nothing. */
    @Test
    void emptyKeywordBoxKeepsThePage() throws Exception {
        openWizard();
        click("wizard.next");
        EnterKeywordsForProspectResearchPanelView keywords = inDialog(EnterKeywordsForProspectResearchPanelView.class);
        SwingDriver.onEdt(() -> keywords.getTextArea().setText(""));
        click("wizard.next");
        // After Next with an empty box, the keywords page must still be showing.
        SwingDriver.onEdt(() -> assertTrue(keywords.isShowing()));
        // The key is looked up in UIManager, so the look and feel's own Cancel label is matched.
        SwingDriver.onEdt(() -> findButton("OptionPane.cancelButtonText").doClick());
        // Only the partner added before the wizard remains.
        assertEquals(1, project.getPartners().size());
    }

    /** The free edition has no live plan, so a competitor's referrals give the extend-licence message and the page stays. */
    @Test
    void referralResearchIsBehindTheLivePlan() throws Exception {
        ChooseProspectResearchMethodPanelView methods = openWizard();
        SwingDriver.onEdt(() -> methods.getResearchMethodsThumbnailComponent().setSelected(ProspectResearchMethod.COMPETITORS_REFERRALS));
        // Clicked through invokeLater, so the test thread is free to call dismissMessage on the
        // message the click raises.
        SwingUtilities.invokeLater(() -> button("wizard.next").doClick());
        // dismissMessage must have found a message to close.
        assertNotNull(SwingDriver.dismissMessage());
        SwingDriver.onEdt(() -> assertTrue(methods.isShowing()));
        SwingDriver.onEdt(() -> findButton("OptionPane.cancelButtonText").doClick());
        assertEquals(1, project.getPartners().size());
    }

    private ChooseProspectResearchMethodPanelView openWizard() {
        // The research wizard is reached from the partners panel, whose container is cast to
        // PartnersPanelView for its import button.
        PartnersPanelView partners = (PartnersPanelView) panel.getProjectTabController().getPartnersPanelController().getContainer();
        SwingUtilities.invokeLater(() -> partners.getImportPartnersButton().doClick());
        // Waits until the method page is in a dialog, then looks it up again to return it.
        SwingDriver.await(() -> inDialog(ChooseProspectResearchMethodPanelView.class) != null);
        return inDialog(ChooseProspectResearchMethodPanelView.class);
    }

    private static void click(String key) throws Exception {
        SwingDriver.onEdt(() -> button(key).doClick());
    }

    /**
     * Resolves the wizard key through CommonsStringKey into the button text shown in the current
     * locale.
     */
    private static JButton button(String key) {
        return findButton(new CommonsStringKey(key).getString());
    }

    private static JButton findButton(String text) {
        // The text is first tried as a UIManager key, for example "OptionPane.cancelButtonText";
        // when UIManager has no value for it, the text itself is taken as the label.
        String label = javax.swing.UIManager.getString(text) != null ? javax.swing.UIManager.getString(text) : text;
        JButton button = SwingDriver.inDialog(JButton.class, b -> label.equals(b.getText()));
        // Fails with the text searched for, rather than letting a null cause a
        // NullPointerException in the caller.
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        return button;
    }

    /**
     * Only showing components are matched, so pages the wizard has already hidden are skipped.
     */
    private static <T extends Component> T inDialog(Class<T> type) {
        return SwingDriver.inDialog(type, Component::isShowing);
    }
}
