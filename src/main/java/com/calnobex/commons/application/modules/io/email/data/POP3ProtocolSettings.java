/*
 * Supplies the POP3 default ports to the shared server settings.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;

/** The POP3 server mail is received from. */
public class POP3ProtocolSettings extends ProtocolSettings {
    public POP3ProtocolSettings(Record parent) {
        super(parent);
    }

    protected POP3ProtocolSettings(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    protected int getDefaultPort(boolean ssl) {
        // Used by getPort only when no port is stored: 995 with SSL, 110 without.
        return ssl ? 995 : 110;
    }
}
