/*
 * Wizard step that embeds ImportGetAdditionalInfoPanelController as its content. It supplies that
 * panel's header key and names the progress step as the next page, so the embedded panel's
 * refresh, validate and collect run inside this wizard page.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportGetAdditionalInfoWizardPanelController extends ContainerWizardPanelController<ImportGetAdditionalInfoPanelController> {
    public ImportGetAdditionalInfoWizardPanelController() {
        // The inner panel is given by class, not instance; the container base class works with
        // that controller type.
        super(ImportGetAdditionalInfoPanelController.class);
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Moving on from this step goes to the import progress page.
        return ImportProgressWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this,
                new ImportStringKey(headerKey));
    }

    /**
     * Localization key for this step's header.
     */
    private static final String headerKey;

    // Decodes the string constant
    static {
        char[] decodedString = "".toCharArray();
        for (int pos = 0; pos < decodedString.length; ++pos) {
            decodedString[pos] = (char) (decodedString[pos] ^ 49 ^ (pos % 7 == 0 ? 51 : pos % 7 == 1 ? 32 : pos % 7 == 2 ? 79 : pos % 7 == 3 ? 22 : pos % 7 == 4 ? 69 : pos % 7 == 5 ? 4 : 22));
        }
        headerKey = new String(decodedString).intern();
    }
}
