/*
 * Holds one FTP upload destination as typed record fields with defaults: empty host, user name,
 * password and upload address, port 21, passive mode on and remote folder "/". The getters serve
 * IFtpSettings. getUploadUrl turns the stored text into a UnicodeURL, and isValid requires both a
 * host and an upload address that parses.
 */
package com.calnobex.commons.application.modules.io.ftp.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.io.ftp.data.IFtpSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.net.MalformedURLException;

/** The FTP upload destination of a project. */
public class FtpSettings extends RecordBean implements IFtpSettings {
    public static final StringValueField<FtpSettings> PROPERTY_HOST = new StringValueField<>("host", FtpSettings.class, "");
    /**
     * Stored as an Integer and unboxed to int by getPort; the default 21 is the standard FTP
     * control port.
     */
    public static final ModifiableField<FtpSettings, Integer> PROPERTY_PORT = new ModifiableField<>("port", FtpSettings.class, Integer.class, 21);
    public static final StringValueField<FtpSettings> PROPERTY_USERNAME = new StringValueField<>("username", FtpSettings.class, "");
    public static final StringValueField<FtpSettings> PROPERTY_PASSWORD = new StringValueField<>("password", FtpSettings.class, "");
    /**
     * Default TRUE selects passive mode, in which the client opens the data connection to the
     * server.
     */
    public static final BooleanValueField<FtpSettings> PROPERTY_PASSIVE = new BooleanValueField<>("passive", FtpSettings.class, Boolean.TRUE);
    /**
     * With the default "/", the remote folder is the root of the FTP account.
     */
    public static final StringValueField<FtpSettings> PROPERTY_REMOTE_DIR = new StringValueField<>("remoteDir", FtpSettings.class, "/");
    public static final StringValueField<FtpSettings> PROPERTY_UPLOAD_URL = new StringValueField<>("uploadUrl", FtpSettings.class, "");

    public FtpSettings(Record parent) {
        super(parent);
    }

    protected FtpSettings(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    public String getHost() {
        return get(PROPERTY_HOST);
    }

    @Override
    public int getPort() {
        return get(PROPERTY_PORT);
    }

    @Override
    public String getUsername() {
        return get(PROPERTY_USERNAME);
    }

    @Override
    public String getPassword() {
        return get(PROPERTY_PASSWORD);
    }

    @Override
    public boolean isPassiveMode() {
        return get(PROPERTY_PASSIVE);
    }

    @Override
    public String getRemoteDir() {
        return get(PROPERTY_REMOTE_DIR);
    }

    @Override
    public UnicodeURL getUploadUrl() {
        try {
            String url = get(PROPERTY_UPLOAD_URL);
            // Unset or empty text yields null without a parse attempt, and text that fails to
            // parse also yields null, so callers see one no-address case.
            return url == null || url.isEmpty() ? null : UnicodeURLUtil.getURLHttp(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Any nonempty host paired with an empty or unparseable upload address is invalid, since
     * getUploadUrl then returns null.
     */
    public boolean isValid() {
        return !getHost().isEmpty() && getUploadUrl() != null;
    }
}
