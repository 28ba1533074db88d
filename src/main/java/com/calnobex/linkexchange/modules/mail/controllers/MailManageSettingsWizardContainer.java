package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The mail settings wizard's last page: what happens to mail on the server, send delays and timeout. */
public class MailManageSettingsWizardContainer extends ContainerWizardPanelController<MailManageSettingsTabPanelController> {
    public MailManageSettingsWizardContainer() {
        super(MailManageSettingsTabPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new MailStringKey(""));
    }
}
