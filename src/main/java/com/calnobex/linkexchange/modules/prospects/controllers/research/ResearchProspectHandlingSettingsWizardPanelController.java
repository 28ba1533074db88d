/*
 * A wizard page that embeds the shared handling-settings panel controller and gives it this
 * wizard's header texts.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.prospects.controllers.ProspectHandlingSettingsPanelController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The research wizard's last page with expert options: what to fetch for each found prospect. */
public class ResearchProspectHandlingSettingsWizardPanelController extends ContainerWizardPanelController<ProspectHandlingSettingsPanelController> {

    public ResearchProspectHandlingSettingsWizardPanelController() {
        // Passes the class of the wrapped panel controller, which matches the type parameter.
        super(ProspectHandlingSettingsPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header strings come from the bundle entries under the
        // ResearchProspectHandlingSettings key, with this page as the owner of the key set.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey("ResearchProspectHandlingSettings"));
    }
}
