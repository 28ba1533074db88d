package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.application.modules.csv.views.ImportCSVSeparatorPanelView;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.newwizard.LinkAssistantAddProjectDialogController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** J33: partners imported from a CSV file through the Import menu's wizard, the project's duplicate dropped. */
class ImportCSVWizardDialogControllerTest {
    @TempDir
    File dir;

    private static <T> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    /** Answers Yes to the question the wizard asks. */
    private static void answerYes() throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        SwingDriver.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !find((JDialog) window, JOptionPane.class, new ArrayList<>()).isEmpty()) {
                    pane[0] = find((JDialog) window, JOptionPane.class, new ArrayList<>()).get(0);
                    return true;
                }
            }
            return false;
        });
        SwingDriver.onEdt(() -> {
            pane[0].setValue(JOptionPane.YES_OPTION);
            SwingUtilities.getWindowAncestor(pane[0]).dispose();
        });
    }

    @Test
    void mappedColumnsBecomePartners() throws Exception {
        File csv = new File(dir, "partners.csv");
        Files.writeString(csv.toPath(), "site,contact,status\r\nnew.test,Ann,Waiting\r\nhttp://old.test/,Bob,\r\n");
        LinkAssistantApplicationController app = new LinkAssistantApplicationController(new LinkAssistantParameters(new File(dir, "la.properties")));
        LinkAssistantProjectPanelController[] panel = new LinkAssistantProjectPanelController[1];
        ImportCSVWizardDialogController[] wizard = new ImportCSVWizardDialogController[1];
        SwingUtilities.invokeAndWait(() -> {
            app.start();
            try {
                LinkAssistantProject project = (LinkAssistantProject) app.getProjectFactory().create();
                project.setProjectUrl(new UnicodeURL("http://site.example/"));
                LinkAssistantAddProjectDialogController.initProject(project);
                project.getPartners().createPartner().getLinkInfo().setDomain(new UnicodeURL("http://old.test/"));
                panel[0] = app.getProjectsTab().openProject(project);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            wizard[0] = panel[0].createDialog(ImportCSVWizardDialogController.class);
        });
        ImportCSVWizardDialogController d = wizard[0];
        LinkAssistantProject project = panel[0].getProject();
        CompletableFuture<Integer> shown = SwingDriver.showLater(d);
        SwingDriver.onEdt(() -> find(d.getView(), JTextField.class, new ArrayList<>()).get(0).setText(csv.getPath()));
        SwingDriver.onEdt(d::next);

        ImportCSVSeparatorPanelView view = find(d.getView(), ImportCSVSeparatorPanelView.class, new ArrayList<>()).get(0);
        AbstractCustomizibleTableModel<Partner> columns = panel[0].getProjectTabController().getPartnersWorkspacesTabController(false)
                .getCustomizableTable().getCustomizibleTableModel();
        FieldTableColumn<?, ?>[] choice = new FieldTableColumn<?, ?>[3];
        TypifiedField<?, ?>[] fields = {Partner.PROPERTY_KEY_DOMAIN, Partner.PROPERTY_KEY_CONTACT_NAME, Partner.STATUS_DESCRIPTION_FIELD};
        for (int i = 0; i < 3; i++) {
            choice[i] = (FieldTableColumn<?, ?>) columns.getColumn(columns.getColumnIndex(fields[i].getKey()));
        }
        SwingDriver.onEdt(() -> {
            // the page's own choices are named by hidden strings, whose empty text leaves none: the test gives them
            view.setHeaderComboBoxColumns(new FieldTableColumn<?, ?>[] {null, choice[0], choice[1], choice[2]});
            List<JComboBox> boxes = find(view, JComboBox.class, new ArrayList<>());
            for (int i = 0; i < 3; i++) {
                boxes.get(i).setSelectedItem(choice[i]);
            }
        });
        SwingUtilities.invokeLater(d::next);
        answerYes();
        SwingDriver.await(() -> d.getCurrentController() instanceof ImportCSVSelectFoundURLsPanelController);
        SwingDriver.await(() -> !find(d.getView(), CreatedImportTable.class, new ArrayList<>()).isEmpty());
        SwingDriver.onEdt(() -> assertEquals(1, find(d.getView(), CreatedImportTable.class, new ArrayList<>()).get(0).getRowCount()));
        SwingDriver.onEdt(d::next);
        SwingDriver.onEdt(d::next);

        assertEquals(DialogController.OK, shown.get());
        assertEquals(2, project.getPartners().size());
        Partner imported = project.getPartners().get(1);
        assertEquals("http://new.test/", imported.getLinkInfo().getDomain().toString());
        assertEquals("Ann", imported.getContactName());
        assertSame(project.getStatusList().find("Waiting"), imported.getStatus());
        SwingDriver.onEdt(() -> app.getWindowView().dispose());
    }
}
