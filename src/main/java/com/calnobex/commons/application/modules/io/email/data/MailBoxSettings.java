/*
 * A record holding the POP3 receive settings and SMTP send settings, plus flags and numbers for
 * server deletion, send delays and the timeout. The parent constructor creates both protocol
 * records; the database constructor expects them to be loaded. isProperlyFilled needs both
 * protocols complete, while the wizard page checks the two separately.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/** The mail box's servers and how it manages mail on them. */
public class MailBoxSettings extends RecordBean {
    public static final RecordBeanField<MailBoxSettings, POP3ProtocolSettings> PROPERTY_RECEIVE = new RecordBeanField<>("receive", MailBoxSettings.class, POP3ProtocolSettings.class);
    public static final RecordBeanField<MailBoxSettings, SMTPProtocolSettings> PROPERTY_SEND = new RecordBeanField<>("send", MailBoxSettings.class, SMTPProtocolSettings.class);
    public static final BooleanValueField<MailBoxSettings> PROPERTY_DELETE_FROM_SERVER = new BooleanValueField<>("deleteFromServer", MailBoxSettings.class);
    public static final BooleanValueField<MailBoxSettings> PROPERTY_DELETE_REMOVED_FROM_TRASH = new BooleanValueField<>("deleteRemovedFromTrash", MailBoxSettings.class);
    /**
     * Both ends of the send delay default to 0, and their getters unbox them to int.
     */
    public static final ModifiableField<MailBoxSettings, Integer> PROPERTY_SEND_DELAY_FROM = new ModifiableField<>("sendDelayFrom", MailBoxSettings.class, Integer.class, 0);
    public static final ModifiableField<MailBoxSettings, Integer> PROPERTY_SEND_DELAY_TO = new ModifiableField<>("sendDelayTo", MailBoxSettings.class, Integer.class, 0);
    public static final ModifiableField<MailBoxSettings, Integer> PROPERTY_TIMEOUT = new ModifiableField<>("timeout", MailBoxSettings.class, Integer.class, 60);

    /**
     * New settings get fresh POP3 and SMTP records owned by this one, so both protocol getters
     * return non-null.
     */
    public MailBoxSettings(Record parent) {
        super(parent);
        set(PROPERTY_RECEIVE, new POP3ProtocolSettings(this));
        set(PROPERTY_SEND, new SMTPProtocolSettings(this));
    }

    protected MailBoxSettings(Database database, Identifier id) {
        super(database, id);
    }

    public POP3ProtocolSettings getReceiveProtocolSettings() {
        return get(PROPERTY_RECEIVE);
    }

    public SMTPProtocolSettings getSendProtocolSettings() {
        return get(PROPERTY_SEND);
    }

    /**
     * Short-circuits, so the send settings are not checked when the receive settings are
     * incomplete.
     */
    public boolean isProperlyFilled() {
        return getReceiveProtocolSettings().isProperlyFilled() && getSendProtocolSettings().isProperlyFilled();
    }

    public boolean isDeleteFromServer() {
        return get(PROPERTY_DELETE_FROM_SERVER);
    }

    public boolean isDeleteRemovedFromTrash() {
        return get(PROPERTY_DELETE_REMOVED_FROM_TRASH);
    }

    public int getSendDelayFrom() {
        return get(PROPERTY_SEND_DELAY_FROM);
    }

    public int getSendDelayTo() {
        return get(PROPERTY_SEND_DELAY_TO);
    }

    /** The server timeout in seconds. */
    public int getTimeout() {
        return get(PROPERTY_TIMEOUT);
    }
}
