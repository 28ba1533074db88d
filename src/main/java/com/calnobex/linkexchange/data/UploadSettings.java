package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.io.ftp.data.FileRecords;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.util.UploadTransportType;

/** Where the generated link pages go: an FTP server or a local folder, and the address they are seen at. */
public class UploadSettings extends RecordBean {
    public static final ModifiableField<UploadSettings, UploadTransportType> PROPERTY_UPLOAD_TRANSPORT_TYPE = new ModifiableField<>("transportType", UploadSettings.class, UploadTransportType.class);
    public static final ModifiableField<UploadSettings, UnicodeURL> PROPERTY_UPLOAD_URL = new ModifiableField<>("uploadURL", UploadSettings.class, UnicodeURL.class);
    public static final ModifiableField<UploadSettings, FtpSettings> PROPERTY_FTP_SETTINGS = new ModifiableField<>("ftpSettings", UploadSettings.class, FtpSettings.class);
    public static final ModifiableField<UploadSettings, FileRecords> PROPERTY_FTP_FILE_RECORDS = new ModifiableField<>("ftpFileRecords", UploadSettings.class, FileRecords.class);
    public static final ModifiableField<UploadSettings, LocalStorageSettings> PROPERTY_LOCAL_STORAGE_SETTINGS = new ModifiableField<>("localStorage", UploadSettings.class, LocalStorageSettings.class);

    /** The local folder pages are saved to. */
    public static class LocalStorageSettings extends RecordBean {
        public static final StringValueField<LocalStorageSettings> PROPERTY_LOCAL_FOLDER = new StringValueField<>("localFolder", LocalStorageSettings.class);

        public LocalStorageSettings(Database database, Identifier id) {
            super(database, id);
        }

        public LocalStorageSettings(Record parent) {
            super(parent);
        }

        public String getLocalFolder() {
            return get(PROPERTY_LOCAL_FOLDER);
        }

        public void setLocalFolder(String localFolder) {
            set(PROPERTY_LOCAL_FOLDER, localFolder);
        }
    }

    public UploadSettings(Database database, Identifier id) {
        super(database, id);
    }

    public UploadSettings(Record parent) {
        super(parent);
        set(PROPERTY_LOCAL_STORAGE_SETTINGS, new LocalStorageSettings(this));
    }

    public UploadTransportType getUploadTransportType() {
        return get(PROPERTY_UPLOAD_TRANSPORT_TYPE);
    }

    public void setUploadTransportType(UploadTransportType type) {
        set(PROPERTY_UPLOAD_TRANSPORT_TYPE, type);
    }

    public UnicodeURL getUploadURL() {
        return get(PROPERTY_UPLOAD_URL);
    }

    public void setUploadURL(UnicodeURL url) {
        set(PROPERTY_UPLOAD_URL, url);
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

    /** Whether a delivery is chosen and its destination is set. */
    public boolean isValid() {
        UploadTransportType type = getUploadTransportType();
        if (type == UploadTransportType.FTP_TRANSPORT_TYPE) {
            return getFtpSettings() != null;
        }
        return type == UploadTransportType.SAVE_TRANSPORT_TYPE && !StringUtil.isEmpty(getLocalStorageSettings().getLocalFolder());
    }
}
