/*
 * Both public methods share one routine that differs only in the host prefix, pop. or smtp.
 */
package com.calnobex.commons.application.modules.io.email.controllers;

import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.data.SMTPProtocolSettings;
import com.calnobex.commons.util.StringUtil;

/** Guesses a mail account's servers from its e-mail address (the mail host names of its domain, the default ports); set values stay. */
public final class PredefinedProtocolSettingFactory {
    private PredefinedProtocolSettingFactory() {
    }

    public static void changePOP3ProtocolSettings(POP3ProtocolSettings settings, String email) {
        change(settings, "pop.", email);
    }

    public static void changeSMTPProtocolSettings(SMTPProtocolSettings settings, String email) {
        change(settings, "smtp.", email);
    }

    private static void change(ProtocolSettings settings, String hostPrefix, String email) {
        // The last @ is used to split the address; a null address or one without an @ leaves the
        // settings unchanged.
        int at = email == null ? -1 : email.lastIndexOf('@');
        if (at < 0) {
            return;
        }
        if (StringUtil.isEmpty(settings.getHost())) {
            settings.setHost(hostPrefix + email.substring(at + 1).trim());
        }
        if (StringUtil.isEmpty(settings.getUsername())) {
            settings.setUsername(email.trim());
        }
        // A port that was never stored is written back from getPort, so afterwards the field holds
        // an explicit value.
        if (settings.get(ProtocolSettings.PROPERTY_PORT) == null) {
            settings.setPort(settings.getPort());
        }
    }
}
