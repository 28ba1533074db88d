/*
 * Copies FtpSettings into the FTP panel view and back, and runs a connection test. test calls save
 * first, so the values tested are the ones then held in the settings.
 */
package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.util.FTPClientLogMessagesFactoryImpl;
import com.calnobex.commons.application.modules.io.ftp.util.FtpStringKey;
import com.calnobex.commons.application.modules.io.ftp.views.FTPSettingsPanelView;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

import javax.swing.JOptionPane;
import java.io.IOException;

/** Fills the FTP settings view from the settings, writes it back, and tests the connection. */
final class FTPSettingsForm {
    /**
     * No instances are made; only the static methods are used.
     */
    private FTPSettingsForm() {
    }

    static void load(FTPSettingsPanelView view, FtpSettings settings) {
        view.getHostTextField().setText(settings.getHost());
        view.getPortSpinner().setValue(settings.getPort());
        view.getUsernameTextField().setText(settings.getUsername());
        view.getPasswordField().setText(settings.getPassword());
        view.getPassiveCheckBox().setSelected(settings.isPassiveMode());
        view.getRemoteDirTextField().setText(settings.getRemoteDir());
        // The upload address has no dedicated getter, so it is read through its field descriptor.
        view.getUploadUrlTextField().setText(settings.get(FtpSettings.PROPERTY_UPLOAD_URL));
    }

    /**
     * Trims the host, username, remote folder and upload address, but stores the password exactly
     * as typed.
     */
    static void save(FTPSettingsPanelView view, FtpSettings settings) {
        settings.set(FtpSettings.PROPERTY_HOST, view.getHostTextField().getText().trim());
        // The cast needs the spinner's model to hold Integer values; otherwise it throws
        // ClassCastException.
        settings.set(FtpSettings.PROPERTY_PORT, (Integer) view.getPortSpinner().getValue());
        settings.set(FtpSettings.PROPERTY_USERNAME, view.getUsernameTextField().getText().trim());
        settings.set(FtpSettings.PROPERTY_PASSWORD, new String(view.getPasswordField().getPassword()));
        settings.set(FtpSettings.PROPERTY_PASSIVE, view.getPassiveCheckBox().isSelected());
        settings.set(FtpSettings.PROPERTY_REMOTE_DIR, view.getRemoteDirTextField().getText().trim());
        settings.set(FtpSettings.PROPERTY_UPLOAD_URL, view.getUploadUrlTextField().getText().trim());
    }

    /** Signs in and enters the remote folder with what the view holds, and says how it went. */
    static void test(WindowControllerProvider owner, FTPSettingsPanelView view, FtpSettings settings) {
        save(view, settings);
        FTPClientPlugin client = FTPClientPlugin.getFtpClientPlugin(settings, new FTPClientLogMessagesFactoryImpl());
        try {
            client.connect();
            // Entering the remote folder is part of the test, so a wrong folder fails it even when
            // the login works.
            client.changeDir(settings.getRemoteDir());
            MessageDialogProvider.showMessageDialog(owner, new BundleOptionPaneStringKeySet(new FtpStringKey("")), JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            // Only IOException is shown as an error dialog; other exceptions propagate after the
            // client is disconnected.
            MessageDialogProvider.showHandleExpectedExceptionDialog(owner, new BundleOptionPaneStringKeySet(new FtpStringKey("")), e);
        } finally {
            // Runs on success and failure alike, including when connect itself failed.
            client.disconnect();
        }
    }
}
