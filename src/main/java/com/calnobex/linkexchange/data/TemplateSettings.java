/*
 * Wraps a template record: each getter and setter reads or writes one named field of the record
 * through the static field descriptors below, and toString shows the template's name.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.StringValueField;

/** A link-page template: its name, the page file it makes and the template text. */
public class TemplateSettings extends RecordBean {
    public static final StringValueField<TemplateSettings> PROPERTY_TEMPLATE_NAME = new StringValueField<>("name", TemplateSettings.class);
    public static final StringValueField<TemplateSettings> PROPERTY_TEMPLATE_FILE = new StringValueField<>("file", TemplateSettings.class);
    public static final StringValueField<TemplateSettings> PROPERTY_TEMPLATE_FILE_EXT = new StringValueField<>("fileExt", TemplateSettings.class);
    /**
     * Only this field is declared with a default, so getAllContent gives empty text for a new
     * template while the name, file and extension can be null.
     */
    public static final StringValueField<TemplateSettings> PROPERTY_TEMPLATE_ALL_CONTENT = new StringValueField<>("allContent", TemplateSettings.class, "");
    /**
     * Has a getter here but no setter, so this class never changes it.
     */
    public static final BooleanValueField<TemplateSettings> PROPERTY_USE_PREFIX_AS_FILE_NAME = new BooleanValueField<>("usePrefixAsFileName", TemplateSettings.class);

    /**
     * Binds to the database's record under the given identifier.
     */
    public TemplateSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Makes the template as a child of the parent record.
     */
    public TemplateSettings(Record parent) {
        super(parent);
    }

    public String getName() {
        return get(PROPERTY_TEMPLATE_NAME);
    }

    public void setName(String name) {
        set(PROPERTY_TEMPLATE_NAME, name);
    }

    public String getFile() {
        return get(PROPERTY_TEMPLATE_FILE);
    }

    public void setFile(String file) {
        set(PROPERTY_TEMPLATE_FILE, file);
    }

    public String getFileExt() {
        return get(PROPERTY_TEMPLATE_FILE_EXT);
    }

    public void setFileExt(String fileExt) {
        set(PROPERTY_TEMPLATE_FILE_EXT, fileExt);
    }

    public String getAllContent() {
        return get(PROPERTY_TEMPLATE_ALL_CONTENT);
    }

    public void setAllContent(String allContent) {
        set(PROPERTY_TEMPLATE_ALL_CONTENT, allContent);
    }

    /**
     * The field value is unboxed to a primitive boolean, so this relies on the field giving a
     * non-null value.
     */
    public boolean isUsePrefixAsFileName() {
        return get(PROPERTY_USE_PREFIX_AS_FILE_NAME);
    }

    @Override
    public String toString() {
        // Gives null for a template whose name was never set.
        return getName();
    }
}
