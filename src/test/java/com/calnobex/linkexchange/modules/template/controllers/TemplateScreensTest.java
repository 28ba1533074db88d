/*
 * Three Swing tests of link-page templates. One opens the templates list from the menu bar of an
 * opened project, removes the default template, confirms, and waits for the other template to
 * become the default. The other two drive the new-template wizard on a project host. One picks the
 * first kind, sets links per page on the page-looks page and reads the generator settings back.
 * The last checks that a hide-empty choice survives that page.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.NewTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.PageLooksPanelController;
import com.calnobex.linkexchange.modules.template.views.LinkPagesTemplatesListPanelView;
import com.calnobex.linkexchange.modules.template.views.PagesLooksPanelView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The link-page templates list and the new-template wizard's pages. */
class TemplateScreensTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    /**
     * Binds a new template to the project's list and adds it there, so it shows in the list and
     * can be made the default.
     */
    private static TemplateSettings template(LinkAssistantProject project, String name) {
        TemplateSettings template = new TemplateSettings(project.getPageTemplates());
        template.setName(name);
        project.getPageTemplates().add(template);
        return template;
    }

    /** From the menu bar's link-page templates item: the default template removed, the one chosen instead is the default. */
    @Test
    void removingTheDefaultTemplateMakesTheChosenOneTheDefault() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        // Clearing first leaves exactly these two templates, so the removed default has a single
        // successor.
        project.getPageTemplates().clear();
        TemplateSettings first = template(project, "First");
        TemplateSettings second = template(project, "Second");
        project.setDefaultPageTemplate(first);
        program.open(dir, project);
        // The menu item opens a modal window, so the click runs later and the test thread waits
        // for that window.
        SwingUtilities.invokeLater(((LinkAssistantMenuBarView) ((JFrame) program.app.getWindowView()).getJMenuBar()).getLinkPagesTemplatesMenuItem()::doClick);
        Window preferences = SwingDriver.awaitWindow(w -> SwingDriver.find(w, LinkPagesTemplatesListPanelView.class, v -> v.isShowing()) != null);
        LinkPagesTemplatesListPanelView list = SwingDriver.find(preferences, LinkPagesTemplatesListPanelView.class, null);

        SwingDriver.onEdt(() -> list.getList().setSelectedValue(first, false));
        // Remove opens its own dialog, and clicking later keeps this thread free to find it.
        SwingUtilities.invokeLater(() -> SwingDriver.button(list, "Remove").doClick());
        // The confirm dialog is any JDialog other than the preferences window.
        JDialog dialog = (JDialog) SwingDriver.awaitWindow(w -> w instanceof JDialog && w != preferences);
        SwingDriver.onEdt(() -> SwingDriver.findAll(dialog.getRootPane(), JButton.class).stream()
                .filter(b -> "ok".equals(b.getName())).findFirst().get().doClick());
        // The removal and the new default may land after the dialog closes, so both are awaited.
        SwingDriver.await(() -> !dialog.isShowing() && project.getDefaultPageTemplate() == second);

        assertEquals(List.of(second), project.getPageTemplates().getList());
        assertSame(second, project.getDefaultPageTemplate());
    }

    /** The wizard's pages set the template's kind and links per page; its golden width, wider than a small screen, is cut to the screen. */
    @Test
    void wizardPagesSetTheTemplatesKindAndLinksPerPage() throws Exception {
        ProjectHost host = new ProjectHost();
        host.project.setDomain(new UnicodeURL("http://127.0.0.1:1/"));
        NewTemplateWizardDialogController wizard = host.createDialog(NewTemplateWizardDialogController.class);
        SwingDriver.showLater(wizard);
        // The finish button must lie on the screen, which shows the wizard's size fits the screen.
        SwingDriver.onEdt(() -> assertTrue(SwingDriver.onScreen(SwingDriver.button(wizard.getView(), "wizard.finish"))));

        List<JRadioButton> kinds = SwingDriver.findAll(wizard.getView().getContentPane(), JRadioButton.class);
        SwingDriver.onEdt(() -> kinds.get(0).setSelected(true));
        // next moves from the kind page to the page-looks page.
        SwingDriver.onEdt(wizard::next);
        assertTrue(wizard.getCurrentController() instanceof PageLooksPanelController);
        PagesLooksPanelView looks = (PagesLooksPanelView) wizard.getCurrentController().getContainer();
        int[] height = new int[1];
        SwingDriver.onEdt(() -> {
            // Validating lays the page out so the check box gets a real size; a zero height would
            // mean it is hidden or squeezed out.
            wizard.getView().validate();
            height[0] = looks.getPerPageCheckBox().getHeight();
        });
        assertTrue(height[0] > 0);
        SwingDriver.onEdt(() -> {
            // Clicking the check box turns per-page splitting on, so the spinner's 25 is taken.
            looks.getPerPageCheckBox().doClick();
            looks.getPerPageSpinner().setValue(25);
        });
        SwingDriver.onEdt(wizard::next);

        TemplateGeneratorSettings settings = wizard.getTemplateGeneratorSettings();
        // The first kind, chosen above, is the directory view.
        assertTrue(settings.isDirectoryView());
        assertEquals(25, settings.getLinksPerPage());
        assertFalse(wizard.getCurrentController() instanceof PageLooksPanelController);
        SwingDriver.onEdt(() -> wizard.close(false));
    }

    /** Settings that hide empty categories keep that through the page-looks page, left as it shows them. */
    @Test
    void pageLooksKeepTheHideEmptyChoice() throws Exception {
        NewTemplateWizardDialogController wizard = new ProjectHost().createDialog(NewTemplateWizardDialogController.class);
        SwingDriver.showLater(wizard);
        SwingDriver.onEdt(() -> SwingDriver.findAll(wizard.getView().getContentPane(), JRadioButton.class).get(0).setSelected(true));
        // The choice is set directly on the settings before the looks page is shown, so that page
        // must keep it rather than overwrite it.
        SwingDriver.onEdt(() -> wizard.getTemplateGeneratorSettings().setHideEmpty(true));
        SwingDriver.onEdt(wizard::next);
        // Two steps: one onto the looks page and one past it.
        SwingDriver.onEdt(wizard::next);

        assertTrue(wizard.getTemplateGeneratorSettings().isHideEmpty());
        SwingDriver.onEdt(() -> wizard.close(false));
    }
}
