/*
 * Chooses how generated pages are delivered: the transport type picks between the FTP settings and
 * the local storage settings, each kept as a child record. The public constructor creates all
 * three child records (FTP settings, FTP file records, local storage) under this record, so their
 * getters return objects for a record made that way; the protected database constructor does not
 * create them. isValid and getUploadURL both branch on the transport type and consult only the
 * chosen settings.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.io.ftp.data.FileRecords;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.util.UploadTransportType;

import java.net.MalformedURLException;

/** Where generated link pages go: by FTP (with the records of the uploaded files) or to a local folder. */
public class UploadSettings extends RecordBean {
    /**
     * Declared without a default, so it can be null until set; then isValid gives false and
     * getUploadURL takes the local storage branch.
     */
    public static final ModifiableField<UploadSettings, UploadTransportType> PROPERTY_TRANSPORT_TYPE =
            new ModifiableField<>("transportType", UploadSettings.class, UploadTransportType.class);
    public static final RecordBeanField<UploadSettings, FtpSettings> PROPERTY_FTP_SETTINGS =
            new RecordBeanField<>("ftpSettings", UploadSettings.class, FtpSettings.class);
    public static final RecordBeanField<UploadSettings, FileRecords> PROPERTY_FTP_FILE_RECORDS =
            new RecordBeanField<>("ftpFileRecords", UploadSettings.class, FileRecords.class);
    public static final RecordBeanField<UploadSettings, LocalStorageSettings> PROPERTY_LOCAL_STORAGE_SETTINGS =
            new RecordBeanField<>("localStorageSettings", UploadSettings.class, LocalStorageSettings.class);

    /**
     * Each child record gets this record as its parent, so they belong to these upload settings.
     */
    public UploadSettings(Record parent) {
        super(parent);
        set(PROPERTY_FTP_SETTINGS, new FtpSettings(this));
        set(PROPERTY_FTP_FILE_RECORDS, new FileRecords(this));
        set(PROPERTY_LOCAL_STORAGE_SETTINGS, new LocalStorageSettings(this));
    }

    protected UploadSettings(Database database, Identifier id) {
        super(database, id);
    }

    public UploadTransportType getUploadTransportType() {
        return get(PROPERTY_TRANSPORT_TYPE);
    }

    public void setUploadTransportType(UploadTransportType type) {
        set(PROPERTY_TRANSPORT_TYPE, type);
    }

    public FtpSettings getFtpSettings() {
        return get(PROPERTY_FTP_SETTINGS);
    }

    public FileRecords getFtpFileRecords() {
        return get(PROPERTY_FTP_FILE_RECORDS);
    }

    public LocalStorageSettings getLocalStorageSettings() {
        return get(PROPERTY_LOCAL_STORAGE_SETTINGS);
    }

    /** Whether a way of delivery is chosen and set up. */
    public boolean isValid() {
        UploadTransportType type = getUploadTransportType();
        // For FTP the answer is entirely the FTP settings' own check; the local folder is not
        // looked at.
        if (type == UploadTransportType.FTP_TRANSPORT_TYPE) {
            return getFtpSettings().isValid();
        }
        // Any type other than these two, null included, gives false, and the local settings are
        // read only for the save type; an unset folder is "" and also gives false.
        return type == UploadTransportType.SAVE_TRANSPORT_TYPE && !getLocalStorageSettings().getLocalFolder().isEmpty();
    }

    /** The address at which the uploaded pages are seen on the site. */
    public UnicodeURL getUploadURL() {
        // Every type but FTP, null included, takes the local storage address, which can itself be
        // null.
        return getUploadTransportType() == UploadTransportType.FTP_TRANSPORT_TYPE
                ? getFtpSettings().getUploadUrl() : getLocalStorageSettings().getUploadURL();
    }

    /** A local folder the pages are saved to, and the address where the site shows them. */
    public static class LocalStorageSettings extends RecordBean {
        /**
         * Defaults to "" so that isValid's isEmpty check works on a folder that was never set.
         */
        public static final StringValueField<LocalStorageSettings> PROPERTY_LOCAL_FOLDER =
                new StringValueField<>("localFolder", LocalStorageSettings.class, "");
        public static final StringValueField<LocalStorageSettings> PROPERTY_UPLOAD_URL =
                new StringValueField<>("uploadUrl", LocalStorageSettings.class, "");

        public LocalStorageSettings(Record parent) {
            super(parent);
        }

        protected LocalStorageSettings(Database database, Identifier id) {
            super(database, id);
        }

        public String getLocalFolder() {
            return get(PROPERTY_LOCAL_FOLDER);
        }

        public UnicodeURL getUploadURL() {
            try {
                // The stored address defaults to "", so an unset address comes back as null
                // without being parsed.
                String url = get(PROPERTY_UPLOAD_URL);
                return url.isEmpty() ? null : UnicodeURLUtil.getURLHttp(url);
            } catch (MalformedURLException e) {
                // A malformed address also comes back as null, so callers cannot tell it from an
                // unset one and must check for null.
                return null;
            }
        }
    }
}
