/*
 * Wires the FTP settings view into the wizard. The view is created once, refreshData fills it from
 * the provider's FtpSettings, collectData writes it back, and the test button runs a connection
 * test through FTPSettingsForm.
 */
package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.util.FtpStringKey;
import com.calnobex.commons.application.modules.io.ftp.views.FTPSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

/** The wizard page of the FTP server, account, remote folder and its web address. */
public class FTPHostAuthWizardPanelController extends WizardPanelController {
    /**
     * Set in createView. refreshData and collectData use it, so they rely on the view having been
     * created first.
     */
    private FTPSettingsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new FTPSettingsPanelView(new FtpStringKey(""), new FtpStringKey(""));
        // The settings are looked up at click time, and the test saves the view's values into them
        // before connecting.
        view.getTestButton().addActionListener(e -> FTPSettingsForm.test(this, view, getProvider(FtpSettingsInfoProvider.class).getFtpSettings()));
        return view;
    }

    @Override
    protected void refreshData() {
        FTPSettingsForm.load(view, getProvider(FtpSettingsInfoProvider.class).getFtpSettings());
    }

    @Override
    protected void collectData() {
        FTPSettingsForm.save(view, getProvider(FtpSettingsInfoProvider.class).getFtpSettings());
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new FtpStringKey(""));
    }
}
