/*
 * Adds the SMTP choices to the shared server settings: whether to authenticate, whether to borrow
 * the POP3 account, whether to sign in to POP3 first, and the SMTP default ports.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.util.StringUtil;

/** The SMTP server mail is sent through; it may sign in with the POP3 account. */
public class SMTPProtocolSettings extends ProtocolSettings {
    /**
     * Authentication and borrowing the POP3 account both default to true.
     */
    public static final BooleanValueField<SMTPProtocolSettings> PROPERTY_REQUIRE_AUTHENTICATION = new BooleanValueField<>("requireAuth", SMTPProtocolSettings.class, Boolean.TRUE);
    public static final BooleanValueField<SMTPProtocolSettings> PROPERTY_USE_POP3_SETTINGS = new BooleanValueField<>("usePOP3Settings", SMTPProtocolSettings.class, Boolean.TRUE);
    public static final BooleanValueField<SMTPProtocolSettings> PROPERTY_POP3_BEFORE_SMTP = new BooleanValueField<>("pop3BeforeSMTP", SMTPProtocolSettings.class);

    public SMTPProtocolSettings(Record parent) {
        super(parent);
    }

    protected SMTPProtocolSettings(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    protected int getDefaultPort(boolean ssl) {
        // Used by getPort only when no port is stored: 465 with SSL, 25 without.
        return ssl ? 465 : 25;
    }

    public boolean isRequireAuthentication() {
        return get(PROPERTY_REQUIRE_AUTHENTICATION);
    }

    public boolean isUsePOP3Settings() {
        return get(PROPERTY_USE_POP3_SETTINGS);
    }

    public boolean isPOP3BeforeSMTP() {
        return get(PROPERTY_POP3_BEFORE_SMTP);
    }

    @Override
    public boolean isProperlyFilled() {
        // A host is always required; a username is required only when authentication is on and the
        // POP3 account is not borrowed. For example, auth on, own account and an empty username
        // gives false.
        return !StringUtil.isEmpty(getHost()) && (!isRequireAuthentication() || isUsePOP3Settings() || !StringUtil.isEmpty(getUsername()));
    }
}
