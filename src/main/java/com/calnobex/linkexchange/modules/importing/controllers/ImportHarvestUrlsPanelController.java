/*
 * URL import wizard page for harvesting URLs. It reuses ImportUrlsWizardPanelController and
 * changes two things: the URL back link option is turned off, and the operation it builds is an
 * ImportHarvestURLsOperation over the inherited urls. Before it builds that operation, it records
 * this page class as the dialog's rollback controller.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportHarvestURLsOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

/**
 * Harvest urls panel controller
 */
public class ImportHarvestUrlsPanelController extends ImportUrlsWizardPanelController {

    @Override
    protected boolean isUrlBackLinkEnabled() {
        // Returning false turns off the superclass's URL back link behaviour for this page.
        return false;
    }

    @Override
    protected ImportOperation createImportOperation(ImportInfoProvider importInfoProvider, LinkAssistantProject project, boolean silentMode) {
        // The cast through Object assumes the owning dialog is an ImportWizardDialogController;
        // any other dialog type throws ClassCastException.
        ImportWizardDialogController dialogController = (ImportWizardDialogController) (Object) getWizardDialogController();
        // This is set each time an operation is created, so the dialog's rollback target is this
        // page for every harvest run.
        dialogController.setRollbackControllerClass(ImportHarvestUrlsPanelController.class);
        // urls comes from the superclass. This page is passed as a constructor argument, along
        // with the silentMode flag as given.
        return new ImportHarvestURLsOperation(project, urls, this, silentMode);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerKey));
    }

    /**
     * Localization key for this page's header.
     */
    private static final String headerKey;

    // Decodes the string constant
    static {
        char[] decodedString = "".toCharArray();
        for (int pos = 0; pos < decodedString.length; ++pos) {
            decodedString[pos] = (char) (decodedString[pos] ^ 108 ^ (pos % 7 == 0 ? 118 : pos % 7 == 1 ? 65 : pos % 7 == 2 ? 47 : pos % 7 == 3 ? 104 : pos % 7 == 4 ? 85 : pos % 7 == 5 ? 26 : 126));
        }
        headerKey = new String(decodedString).intern();
    }
}
