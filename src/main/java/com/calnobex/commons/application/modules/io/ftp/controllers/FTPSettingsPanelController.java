/*
 * Binds the FTP settings view to the FtpSettings record returned by the FtpSettingsInfoProvider
 * that getProvider finds. createView builds the view and wires its test button. refreshData passes
 * the view and that record to FTPSettingsForm.load, and collectData passes them to
 * FTPSettingsForm.save. The view field is set only in createView, so refreshData and collectData
 * need createView to have run first.
 */
package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.views.FTPSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The FTP upload destination settings of the project (from its {@link FtpSettingsInfoProvider}). */
public class FTPSettingsPanelController extends PanelController {
    private final StringKey title;
    private final StringKey description;
    private FTPSettingsPanelView view;

    public FTPSettingsPanelController(StringKey title, StringKey description) {
        this.title = title;
        this.description = description;
    }

    @Override
    protected LocalizedPanel createView() {
        view = new FTPSettingsPanelView(title, description);
        // The settings are looked up each time the button is pressed, not once here, so a test
        // uses whatever record the provider returns at that moment.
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
}
