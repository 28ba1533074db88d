/*
 * Keeps the application's report settings as a record bean with one field, the company
 * information. The public constructor creates that information with this bean as its owner, so a
 * new bean has a value for getCompanyInformation; the database constructor only hands the database
 * and identifier to the super constructor and sets no field itself.
 */
package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.RecordBeanField;

/** The report settings of the application: the company the reports come from. */
public class ReportApplicationData extends RecordBean {
    /**
     * The field's name is companyInformation; its value type is CustomerInformation.
     */
    public static final RecordBeanField<ReportApplicationData, CustomerInformation> PROPERTY_COMPANY_INFORMATION =
            new RecordBeanField<>("companyInformation", ReportApplicationData.class, CustomerInformation.class);

    public ReportApplicationData() {
        set(PROPERTY_COMPANY_INFORMATION, new CustomerInformation(this));
    }

    /**
     * Rebuilds a stored bean from the database by its identifier and creates no company
     * information.
     */
    protected ReportApplicationData(Database database, Identifier id) {
        super(database, id);
    }

    public CustomerInformation getCompanyInformation() {
        return get(PROPERTY_COMPANY_INFORMATION);
    }
}
