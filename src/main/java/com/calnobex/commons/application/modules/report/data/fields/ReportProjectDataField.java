/*
 * A record bean field for any owner type R whose value is a ReportProjectData; it passes only the
 * owner and value classes to its super constructor.
 */
package com.calnobex.commons.application.modules.report.data.fields;

import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.data.field.RecordBeanField;

public class ReportProjectDataField<R> extends RecordBeanField<R, ReportProjectData> {
    public ReportProjectDataField(Class<R> ownerClass) {
        super(ownerClass, ReportProjectData.class);
    }
}
