package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The mail settings wizard's page of the POP3 server. */
public class POP3ProtocolSettingsWizardPanelController extends ContainerWizardPanelController<POP3ProtocolSettingsTabPanelController> {
    public POP3ProtocolSettingsWizardPanelController() {
        super(POP3ProtocolSettingsTabPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return SMTPProtocolSettingsWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new MailStringKey(""));
    }
}
