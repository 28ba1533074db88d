/*
 * Handles the page-info button. It takes the tab's partner, runs an additional-info operation for
 * it in a single-operation dialog, and copies the link-info factor values that operation reports
 * into the partner's link-info popularity map. It then refills the tab's page-info fields from the
 * partner. It reaches the controller through EditProspectPanelController's static access methods.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectNotifier;
import com.calnobex.linkexchange.modules.partners.tasks.GetAdditionalInfoOperation;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.awt.event.ActionEvent;

/** The page-info button of the prospect tab: reads the prospect page's title and description again and shows them. */
class PageInfoUpdateListener extends ErrorProofActionListener {
    private final EditProspectPanelController controller;

    PageInfoUpdateListener(EditProspectPanelController controller) {
        this.controller = controller;
    }

    public void actionPerformedProofed(ActionEvent e) {
        Partner partner = EditProspectPanelController.accessPartner(controller);
        ProspectNotifier notifier = new ProspectNotifier() {
            // Factor results are ignored here; only the page-info callback copies anything.
            public void analyzedFactors(ProspectUpdateDataResult result) {
            }

            public void analyzedPageInfo(ProspectUpdateDataResult result) {
                PopularityMap map = partner.getLinkinfoPopularityMap();
                // Each value replaces the map's entry for its factor type and keeps the value's
                // own check date, not the time of copying.
                result.getLinkInfoFactorsValues().forEach((type, value) ->
                        map.put(type, new SearchEngineFactor(map, value.getCheckDate(), type, value.getValue())));
            }
        };
        // The cast expects the application controller to be an ApplicationControllerImpl, which
        // supplies the connection settings the operation runs with.
        ApplicationControllerImpl app = (ApplicationControllerImpl) controller.getApplicationController();
        SingleOperationDialogController dialog = controller.createDialog(SingleOperationDialogController.class);
        dialog.show(new GetAdditionalInfoOperation(app.getConnectionSettings(), notifier, new ProspectUpdateDataResult(partner)));
        // Filling runs after show returns and uses whatever the partner holds at that moment.
        EditProspectPanelController.accessFillPageInfo(controller, partner);
    }
}
