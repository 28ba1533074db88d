package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.NewTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.PageLooksPanelController;
import com.calnobex.linkexchange.modules.template.views.PagesLooksPanelView;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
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
    static class Host extends PanelController implements ProjectInfoProvider<LinkAssistantProject> {
        final LinkAssistantProject project = new LinkAssistantProject();

        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public LinkAssistantProject getProject() {
            return project;
        }
    }

    private static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    private static TemplateSettings template(LinkAssistantProject project, String name) {
        TemplateSettings template = new TemplateSettings(project.getPageTemplates());
        template.setName(name);
        project.getPageTemplates().add(template);
        return template;
    }

    @Test
    void removingTheDefaultTemplateMakesTheChosenOneTheDefault() throws Exception {
        Host host = new Host();
        TemplateSettings first = template(host.project, "First");
        TemplateSettings second = template(host.project, "Second");
        host.project.setDefaultPageTemplate(first);
        LinkPagesTemplatesListPanelController list = host.createSubController(LinkPagesTemplatesListPanelController.class);
        SwingDriver.onEdt(list::invalidateData);

        SwingUtilities.invokeLater(() -> list.remove(new TemplateSettings[] {first}));
        JDialog[] dialog = new JDialog[1];
        SwingDriver.await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog[0] = (JDialog) w;
                }
            }
            return dialog[0] != null;
        });
        SwingDriver.onEdt(() -> find(dialog[0].getRootPane(), JButton.class, new ArrayList<>()).stream()
                .filter(b -> "ok".equals(b.getName())).findFirst().get().doClick());
        SwingDriver.await(() -> !dialog[0].isShowing());
        SwingDriver.onEdt(() -> { });

        assertEquals(List.of(second), host.project.getPageTemplates().getList());
        assertSame(second, host.project.getDefaultPageTemplate());
    }

    @Test
    void wizardPagesSetTheTemplatesKindAndLinksPerPage() throws Exception {
        Host host = new Host();
        host.project.setDomain(new UnicodeURL("http://127.0.0.1:1/"));
        NewTemplateWizardDialogController wizard = host.createDialog(NewTemplateWizardDialogController.class);
        SwingDriver.showLater(wizard);

        List<JRadioButton> kinds = find(wizard.getView().getContentPane(), JRadioButton.class, new ArrayList<>());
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
