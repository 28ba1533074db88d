/*
 * Stores one metric range filter as a record: an enabled switch plus left and right bounds. The
 * bounds are kept as Number and returned as the subclass's type T through an unchecked cast. The
 * Integer and Long subclasses add only constructors and reuse these fields.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;

/** A stored metric range filter: on or off, and its bounds (null = open). */
public class MetricFilterStorageSettings<T extends Number> extends RecordBean {
    /**
     * The static field keys are declared on the raw class, so every subclass stores under the same
     * names. The enabled switch is declared with a default of false.
     */
    private static final BooleanValueField<MetricFilterStorageSettings> ENABLED = new BooleanValueField<>("enabled", MetricFilterStorageSettings.class, false);
    /**
     * Bounds are typed as Number so that a single pair of fields serves both the Integer and the
     * Long subclasses.
     */
    private static final ModifiableField<MetricFilterStorageSettings, Number> LEFT_VALUE = new ModifiableField<>("leftValue", MetricFilterStorageSettings.class, Number.class);
    private static final ModifiableField<MetricFilterStorageSettings, Number> RIGHT_VALUE = new ModifiableField<>("rightValue", MetricFilterStorageSettings.class, Number.class);

    public MetricFilterStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public MetricFilterStorageSettings(Record parent) {
        super(parent);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(boolean enabled) {
        set(ENABLED, enabled);
    }

    /**
     * The unchecked cast performs no check at runtime. It matches the stored value because
     * setLeftValue accepts only T, so writes made through a typed subclass keep the bound's type.
     */
    @SuppressWarnings("unchecked")
    public T getLeftValue() {
        return (T) get(LEFT_VALUE);
    }

    public void setLeftValue(T value) {
        set(LEFT_VALUE, value);
    }

    @SuppressWarnings("unchecked")
    public T getRightValue() {
        return (T) get(RIGHT_VALUE);
    }

    public void setRightValue(T value) {
        set(RIGHT_VALUE, value);
    }
}
