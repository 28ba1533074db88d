package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;
import org.junit.jupiter.api.Test;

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
    /** The dialog whose task would start the scan; here it only keeps its page. */
    public static class Dialog extends ScanLinksDialogController {
        ScanLinksPropertiesPanelController page;

        @Override
        protected void collectData() {
            page = (ScanLinksPropertiesPanelController) getCurrentController();
        }
    }

    @Test
    void failedPartnersGetTheStatusAndLeaveTheLinkPage() throws Exception {
        ProjectHost host = new ProjectHost();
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
        List<JCheckBox> boxes = SwingDriver.findAll(dialog.getView(), JCheckBox.class);
        JComboBox<?> statuses = SwingDriver.findAll(dialog.getView(), JComboBox.class).get(0);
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
