/*
 * Keeps the host, port, account and encryption flags of one mail server as record fields, shared
 * by the POP3 and SMTP subclasses. Each subclass supplies its default ports, which getPort falls
 * back on, and may tighten isProperlyFilled. MailBox reads these values to build its sessions.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.StringUtil;

/** Host, port and account of one mail server. */
public abstract class ProtocolSettings extends RecordBean {
    public static final StringValueField<ProtocolSettings> PROPERTY_HOST = new StringValueField<>("host", ProtocolSettings.class, "");
    /**
     * Has no default, so an unset port reads as null and getPort switches to the protocol default.
     */
    public static final ModifiableField<ProtocolSettings, Integer> PROPERTY_PORT = new ModifiableField<>("port", ProtocolSettings.class, Integer.class);
    public static final StringValueField<ProtocolSettings> PROPERTY_USERNAME = new StringValueField<>("username", ProtocolSettings.class, "");
    public static final StringValueField<ProtocolSettings> PROPERTY_PASSWORD = new StringValueField<>("password", ProtocolSettings.class);
    public static final BooleanValueField<ProtocolSettings> PROPERTY_USE_SSL = new BooleanValueField<>("useSSL", ProtocolSettings.class);
    public static final BooleanValueField<ProtocolSettings> PROPERTY_USE_STARTTLS = new BooleanValueField<>("useSTARTTLS", ProtocolSettings.class);

    protected ProtocolSettings(Record parent) {
        super(parent);
    }

    protected ProtocolSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Returns the port to use when none is stored, given whether SSL is on.
     */
    protected abstract int getDefaultPort(boolean ssl);

    public String getHost() {
        return get(PROPERTY_HOST);
    }

    public void setHost(String host) {
        set(PROPERTY_HOST, host);
    }

    public int getPort() {
        Integer port = get(PROPERTY_PORT);
        // A stored port always wins; otherwise the SSL flag picks the default. For example, with
        // no stored port and SSL on, POP3 gives 995 and SMTP gives 465.
        return port != null ? port : getDefaultPort(isUseSSL());
    }

    public void setPort(int port) {
        set(PROPERTY_PORT, port);
    }

    public String getUsername() {
        return get(PROPERTY_USERNAME);
    }

    public void setUsername(String username) {
        set(PROPERTY_USERNAME, username);
    }

    public String getPassword() {
        return get(PROPERTY_PASSWORD);
    }

    public void setPassword(String password) {
        set(PROPERTY_PASSWORD, password);
    }

    public boolean isUseSSL() {
        return get(PROPERTY_USE_SSL);
    }

    public void setUseSSL(boolean useSSL) {
        set(PROPERTY_USE_SSL, useSSL);
    }

    public boolean isUseSTARTTLS() {
        return get(PROPERTY_USE_STARTTLS);
    }

    public void setUseStartTLS(boolean useStartTLS) {
        set(PROPERTY_USE_STARTTLS, useStartTLS);
    }

    public boolean isProperlyFilled() {
        // Needs a non-empty host and username. The password is not checked, and the port always
        // has a fallback through getPort.
        return !StringUtil.isEmpty(getHost()) && !StringUtil.isEmpty(getUsername());
    }
}
