/*
 * Stores one mail template as a record bean whose values are read and written through the static
 * field descriptors. The list constructor fills name, subject, message and type, and cc and bcc
 * keep their empty defaults.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

/** A mail template: name, subject and text (template markup), copies; type 0 is one the user made. */
public class MailTemplate extends RecordBean {
    /**
     * Type value that isCustom tests for. It is also the default of PROPERTY_TYPE, so a template
     * whose type was never set counts as custom.
     */
    public static final int CUSTOM_TYPE = 0;

    /**
     * The last argument of each string field is its default, so name, subject, message, cc and bcc
     * all start empty.
     */
    public static final StringValueField<MailTemplate> PROPERTY_NAME = new StringValueField<>("name", MailTemplate.class, "");
    public static final StringValueField<MailTemplate> PROPERTY_SUBJECT = new StringValueField<>("subject", MailTemplate.class, "");
    public static final StringValueField<MailTemplate> PROPERTY_MESSAGE = new StringValueField<>("message", MailTemplate.class, "");
    public static final StringValueField<MailTemplate> PROPERTY_CC = new StringValueField<>("cc", MailTemplate.class, "");
    public static final StringValueField<MailTemplate> PROPERTY_BCC = new StringValueField<>("bcc", MailTemplate.class, "");
    public static final ModifiableField<MailTemplate, Integer> PROPERTY_TYPE = new ModifiableField<>("type", MailTemplate.class, Integer.class, CUSTOM_TYPE);

    /** An empty template under the parent (a pasted copy gets the original's values). */
    public MailTemplate(Record parent) {
        super(parent);
    }

    /**
     * Attaches the template to the list and fills name, subject, message text and type; cc and bcc
     * are not set here.
     */
    public MailTemplate(MailTemplatesList list, String name, String subject, String text, int type) {
        super(list);
        set(PROPERTY_NAME, name);
        set(PROPERTY_SUBJECT, subject);
        set(PROPERTY_MESSAGE, text);
        set(PROPERTY_TYPE, type);
    }

    protected MailTemplate(Database database, Identifier id) {
        super(database, id);
    }

    public String getName() {
        return get(PROPERTY_NAME);
    }

    public void setName(String name) {
        set(PROPERTY_NAME, name);
    }

    public String getSubject() {
        return get(PROPERTY_SUBJECT);
    }

    public void setSubject(String subject) {
        set(PROPERTY_SUBJECT, subject);
    }

    public String getMessage() {
        return get(PROPERTY_MESSAGE);
    }

    public void setMessage(String message) {
        set(PROPERTY_MESSAGE, message);
    }

    public String getCC() {
        return get(PROPERTY_CC);
    }

    public String getBCC() {
        return get(PROPERTY_BCC);
    }

    public int getType() {
        return get(PROPERTY_TYPE);
    }

    /**
     * True when the stored type equals CUSTOM_TYPE. For example, a template built with type 3
     * gives false, and one with no stored type gives true through the default.
     */
    public boolean isCustom() {
        return getType() == CUSTOM_TYPE;
    }

    @Override
    public String toString() {
        // Returns the name, so widgets that render entries by toString show the template's name.
        return getName();
    }
}
