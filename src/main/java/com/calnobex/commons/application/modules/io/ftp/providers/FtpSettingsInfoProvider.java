/*
 * Supplies the FtpSettings record that FTPSettingsPanelController loads into and saves from its
 * view.
 */
package com.calnobex.commons.application.modules.io.ftp.providers;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;

public interface FtpSettingsInfoProvider {
    FtpSettings getFtpSettings();
}
