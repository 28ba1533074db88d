/*
 * Record bean with three fields: name, e-mail and website. Each accessor goes through get and set
 * with a static field descriptor carrying the field name and owning class, and the two string
 * fields also carry a default of "".
 */
package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;

/** Whom a project's reports are made for: the customer's name, mail address and site. */
public class CustomerInformation extends RecordBean {
    public static final StringValueField<CustomerInformation> PROPERTY_NAME = new StringValueField<>("name", CustomerInformation.class, "");
    public static final StringValueField<CustomerInformation> PROPERTY_EMAIL = new StringValueField<>("email", CustomerInformation.class, "");
    /**
     * Unlike the string fields, the website has no default, so getWebsite may return null, as the
     * dialog's refreshData expects.
     */
    public static final ModifiableField<CustomerInformation, UnicodeURL> PROPERTY_WEBSITE =
            new ModifiableField<>("website", CustomerInformation.class, UnicodeURL.class);

    /**
     * Creates the record under the given parent record.
     */
    public CustomerInformation(Record parent) {
        super(parent);
    }

    protected CustomerInformation(Database database, Identifier id) {
        super(database, id);
    }

    public String getName() {
        return get(PROPERTY_NAME);
    }

    public void setName(String name) {
        set(PROPERTY_NAME, name);
    }

    public String getEmail() {
        return get(PROPERTY_EMAIL);
    }

    public void setEmail(String email) {
        set(PROPERTY_EMAIL, email);
    }

    public UnicodeURL getWebsite() {
        return get(PROPERTY_WEBSITE);
    }

    public void setWebsite(UnicodeURL website) {
        set(PROPERTY_WEBSITE, website);
    }
}
