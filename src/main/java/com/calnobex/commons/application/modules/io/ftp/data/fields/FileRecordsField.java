package com.calnobex.commons.application.modules.io.ftp.data.fields;

import com.calnobex.commons.application.modules.io.ftp.data.FileRecords;
import com.calnobex.commons.data.field.RecordBeanField;

/** A field holding the uploaded-file records (older project files keep them on the project). */
public class FileRecordsField<R> extends RecordBeanField<R, FileRecords> {
    public FileRecordsField(Class<R> ownerClass) {
        super("ftpFileRecords", ownerClass, FileRecords.class);
    }
}
