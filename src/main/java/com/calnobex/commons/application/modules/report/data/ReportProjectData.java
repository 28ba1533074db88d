/*
 * Keeps a project's report settings as a record bean under a parent record, with one field, the
 * customer information. The constructor that takes the parent creates that information with this
 * bean as its owner; the database constructor only passes the database and identifier on and sets
 * no field itself.
 */
package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.RecordBeanField;

/** The report settings a project keeps: the customer the reports are made for. */
public class ReportProjectData extends RecordBean {
    public static final RecordBeanField<ReportProjectData, CustomerInformation> PROPERTY_CUSTOMER_INFORMATION =
            new RecordBeanField<>("customerInformation", ReportProjectData.class, CustomerInformation.class);

    /**
     * The parent goes to the super constructor first, and the field is set only after that.
     */
    public ReportProjectData(Record parent) {
        super(parent);
        set(PROPERTY_CUSTOMER_INFORMATION, new CustomerInformation(this));
    }

    protected ReportProjectData(Database database, Identifier id) {
        super(database, id);
    }

    public CustomerInformation getCustomerInformation() {
        return get(PROPERTY_CUSTOMER_INFORMATION);
    }
}
