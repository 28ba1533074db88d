/*
 * Drives the CSV import wizard's common link settings page in a real opened project and checks
 * what its collectData leaves in the project. Four partners are added as if read from CSV. The
 * wizard is told the project already held 999 records and which partners were chosen. A status and
 * a subcategory are then made that the wizard's recorded lists lack. After the page applies a
 * chosen status, only the first new partner is left, it carries that status, and the status list
 * and category tree match what the wizard recorded.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** The CSV wizard's last page: the partners past the free edition's limit and the unchosen ones go, so do new statuses and categories left unused. */
class CSVImportCommonLinkSettingsPanelControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void partnerLimitAndUnusedNewStatusesAndCategories() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site/");
        List<UnicodeURL> sites = List.of(new UnicodeURL("http://a.test/"), new UnicodeURL("http://b.test/"),
                new UnicodeURL("http://c.test/"), new UnicodeURL("http://d.test/"));
        List<Partner> made = new ArrayList<>();
        // The wizard and its page need a live project panel, and all Swing work below runs on the
        // event thread through onEdt.
        LinkAssistantProjectPanelController panel = program.open(dir, project);
        SwingDriver.onEdt(() -> {
            ImportCSVWizardDialogController wizard = panel.createDialog(ImportCSVWizardDialogController.class);
            // The existing categories are every subcategory plus the root, taken before Spare is
            // made, so Spare counts as new to the wizard.
            List<Category> categories = new ArrayList<>(project.getRootCategory().getAllSubCategories());
            categories.add(project.getRootCategory());
            wizard.setExistCategories(categories);
            // Copied before "made on the way" is created, so that status is new to the wizard and
            // should be pruned if unused.
            wizard.setExistStatuses(new ArrayList<>(project.getStatusList().getList()));
            // the CSV rows made four partners; a project of 999 partners takes one more in the free edition
            for (int i = 0; i < sites.size(); i++) {
                Partner partner = project.getPartners().createAndAddPartner();
                // made.size() equals i at this point, so the first pass sets a.test and the fourth
                // sets d.test.
                partner.getLinkInfo().setDomain(sites.get(made.size()));
                made.add(partner);
            }
            wizard.setRecordInProject(999);
            // Partners 0 to 2 are chosen and partner 3 is not; with 999 records only partner 0
            // fits, so 1 and 2 are dropped for the limit and 3 for not being chosen.
            wizard.setSelectedPartners(made.subList(0, 3));
            wizard.setNotSelectedPartners(made.subList(3, 4));
            project.getStatusList().getOrCreate("made on the way");
            Category spare = project.getRootCategory().clone(new String[] {"Spare"});
            // Index 1 of the existing statuses: a status that must survive and end up on the kept
            // partner.
            Status chosen = project.getStatusList().getList().get(1);

            CSVImportCommonLinkSettingsPanelController page = wizard.setContentPane(CSVImportCommonLinkSettingsPanelController.class);
            page.invalidateData();
            // Ticks the box labelled with the status key so the page applies a status at all.
            for (AbstractButton box : SwingDriver.findAll(page.getContainer(), AbstractButton.class)) {
                if ("commonLinkSettings.status".equals(box.getText())) {
                    box.setSelected(true);
                }
            }
            // Every combo box is offered the same status; a non-editable JComboBox ignores an item
            // its model lacks.
            for (JComboBox<?> box : SwingDriver.findAll(page.getContainer(), JComboBox.class)) {
                box.setSelectedItem(chosen);
            }
            // Applies the settings and prunes partners, statuses and categories; the asserts below
            // read the project itself, not the page.
            page.collectData();

            assertEquals(List.of(made.get(0)), project.getPartners().getList());
            assertSame(chosen, made.get(0).getStatus());
            assertNull(project.getStatusList().find("made on the way"));
            assertEquals(wizard.getExistStatuses(), project.getStatusList().getList());
            assertFalse(project.getRootCategory().getSubcategories().contains(spare));
            // The root is in categories but is not one of its own subcategories, hence the minus
            // one; the count only matches once Spare is removed.
            assertEquals(categories.size() - 1, project.getRootCategory().getAllSubCategories().size());
        });
    }
}
