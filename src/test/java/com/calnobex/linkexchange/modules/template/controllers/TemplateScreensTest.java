package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.NewTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.PageLooksPanelController;
import com.calnobex.linkexchange.modules.template.views.PagesLooksPanelView;
import org.junit.jupiter.api.Test;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J29 and J30: the link-page templates list and the new-template wizard's pages. */
class TemplateScreensTest {
    private static TemplateSettings template(LinkAssistantProject project, String name) {
        TemplateSettings template = new TemplateSettings(project.getPageTemplates());
        template.setName(name);
        project.getPageTemplates().add(template);
        return template;
    }

    @Test
    void removingTheDefaultTemplateMakesTheChosenOneTheDefault() throws Exception {
        ProjectHost host = new ProjectHost();
        TemplateSettings first = template(host.project, "First");
        TemplateSettings second = template(host.project, "Second");
        host.project.setDefaultPageTemplate(first);
        LinkPagesTemplatesListPanelController list = host.createSubController(LinkPagesTemplatesListPanelController.class);
        SwingDriver.onEdt(list::invalidateData);

        SwingUtilities.invokeLater(() -> list.remove(new TemplateSettings[] {first}));
        JDialog dialog = (JDialog) SwingDriver.awaitWindow(w -> w instanceof JDialog);
        SwingDriver.onEdt(() -> SwingDriver.findAll(dialog.getRootPane(), JButton.class).stream()
                .filter(b -> "ok".equals(b.getName())).findFirst().get().doClick());
        SwingDriver.await(() -> !dialog.isShowing());
        SwingDriver.onEdt(() -> { });

        assertEquals(List.of(second), host.project.getPageTemplates().getList());
        assertSame(second, host.project.getDefaultPageTemplate());
    }

    @Test
    void wizardPagesSetTheTemplatesKindAndLinksPerPage() throws Exception {
        ProjectHost host = new ProjectHost();
        host.project.setDomain(new UnicodeURL("http://127.0.0.1:1/"));
        NewTemplateWizardDialogController wizard = host.createDialog(NewTemplateWizardDialogController.class);
        SwingDriver.showLater(wizard);

        List<JRadioButton> kinds = SwingDriver.findAll(wizard.getView().getContentPane(), JRadioButton.class);
        SwingDriver.onEdt(() -> kinds.get(0).setSelected(true));
        SwingDriver.onEdt(wizard::next);
        assertTrue(wizard.getCurrentController() instanceof PageLooksPanelController);
        PagesLooksPanelView looks = (PagesLooksPanelView) wizard.getCurrentController().getContainer();
        int[] height = new int[1];
        SwingDriver.onEdt(() -> {
            wizard.getView().validate();
            height[0] = looks.getPerPageCheckBox().getHeight();
        });
        assertTrue(height[0] > 0);
        SwingDriver.onEdt(() -> {
            looks.getPerPageCheckBox().doClick();
            looks.getPerPageSpinner().setValue(25);
        });
        SwingDriver.onEdt(wizard::next);

        TemplateGeneratorSettings settings = wizard.getTemplateGeneratorSettings();
        assertTrue(settings.isDirectoryView());
        assertEquals(25, settings.getLinksPerPage());
        assertFalse(wizard.getCurrentController() instanceof PageLooksPanelController);
        SwingDriver.onEdt(() -> wizard.close(false));
    }
}
