package com.calnobex.commons.application.modules.io.ftp.data.fields;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.data.field.RecordBeanField;

/** A field holding FTP settings (older project files keep them on the project). */
public class FtpSettingsField<R> extends RecordBeanField<R, FtpSettings> {
    public FtpSettingsField(Class<R> ownerClass) {
        super("ftpSettings", ownerClass, FtpSettings.class);
    }
}
