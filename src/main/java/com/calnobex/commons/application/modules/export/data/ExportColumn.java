package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.field.types.ElementalType;

/**
 * A column of an export: its title and the template expression of its value (with the record in
 * the variable {@code item}); a key/value column has one expression for each.
 */
public class ExportColumn {
    private final String title;
    private final String id;
    private final String valueId;
    private final ElementalType type;
    private final ElementalType valueType;

    public ExportColumn(String title, String id, ElementalType type) {
        this.title = title;
        this.id = id;
        this.valueId = null;
        this.type = type;
        this.valueType = null;
    }

    /** A key/value column; a value expression left unset counts as empty. */
    public ExportColumn(String title, String keyId, String valueId, ElementalType keyType, ElementalType valueType) {
        this.title = title;
        this.id = keyId;
        this.valueId = valueId == null ? "" : valueId;
        this.type = keyType;
        this.valueType = valueType;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getValueId() {
        return valueId;
    }

    public ElementalType getType() {
        return type;
    }

    public ElementalType getValueType() {
        return valueType;
    }
}
