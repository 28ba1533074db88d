/*
 * Puts the wizard variant of the SMTP settings panel on a wizard page and names the mail
 * management page as the one after it.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The mail settings wizard's page of the SMTP server. */
public class SMTPProtocolSettingsWizardPanelController extends ContainerWizardPanelController<SMTPProtocolSettingsTabPanelController> {
    public SMTPProtocolSettingsWizardPanelController() {
        // Using InWizard makes the inner panel build its view in wizard form.
        super(SMTPProtocolSettingsTabPanelController.InWizard.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Next leads to the page with the server handling, send delay and timeout.
        return MailManageSettingsWizardContainer.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new MailStringKey(""));
    }
}
