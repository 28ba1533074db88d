/*
 * Lets a caller obtain the MailBoxSettings from whatever implements it.
 */
package com.calnobex.commons.application.modules.io.email.providers;

import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;

public interface MailBoxSettingsInfoProvider {
    MailBoxSettings getMailBoxSettings();
}
