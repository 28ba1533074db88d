package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J17: the verify dialog's page sets the chosen status on the partners whose check found no followed link and takes them off the link page. */
class ScanLinksPropertiesPanelControllerTest {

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

    /** The dialog whose task would start the scan; here it only keeps its page. */
    public static class Dialog extends ScanLinksDialogController {
        ScanLinksPropertiesPanelController page;

        @Override
        protected void collectData() {
            page = (ScanLinksPropertiesPanelController) getCurrentController();
        }
    }

    private static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    @Test
    void failedPartnersGetTheStatusAndLeaveTheLinkPage() throws Exception {
        Host host = new Host();
        Status failed = host.project.getStatusList().addStatus("Failed", 0);
        Partner linking = host.project.getPartners().createPartner();
        linking.setScanResult(new PartnerValidatorScanResult(ScanStatus.DOFOLLOW));
        Partner nofollow = host.project.getPartners().createPartner();
        nofollow.setScanResult(new PartnerValidatorScanResult(ScanStatus.NOFOLLOW));
        linking.setEnabled(true);
        nofollow.setEnabled(true);

        Dialog dialog = host.createDialog(Dialog.class);
        dialog.setPartners(List.of(linking, nofollow));
        var shown = SwingDriver.showLater(dialog);
        List<JCheckBox> boxes = find(dialog.getView(), JCheckBox.class, new ArrayList<>());
        JComboBox<?> statuses = find(dialog.getView(), JComboBox.class, new ArrayList<>()).get(0);
        SwingDriver.onEdt(() -> {
            boxes.get(1).doClick();
            statuses.setSelectedItem(failed);
            boxes.get(3).doClick();
            dialog.close(true);
        });
        assertEquals(DialogController.OK, shown.get());
        assertTrue(dialog.page.isDeepScan());

        SwingDriver.onEdt(dialog.page::applyToUnscannedPartners);
        assertSame(failed, nofollow.getStatus());
        assertFalse(nofollow.isEnabled());
        assertNotSame(failed, linking.getStatus());
        assertTrue(linking.isEnabled());
    }
}
