package com.calnobex.commons.data;

import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A record of a database: an id, a parent and the values of its fields. Everything a record keeps
 * in its fields (and a {@link RecordList} in its items) is saved with the project; plain Java
 * fields of subclasses are not.
 */
public abstract class RecordBean implements Record {
    private Database database;
    private Identifier identifier;
    private Record parent;
    final Map<Field<?, ?>, Object> values = new LinkedHashMap<>();
    private final List<RecordModifiedListener> listeners = new CopyOnWriteArrayList<>();

    /** A new root record with a database of its own. */
    protected RecordBean() {
        this(new Database());
        database.setRootRecord(this);
    }

    /** A new record in the parent's database (a parent of null gives a record outside any database). */
    protected RecordBean(Record parent) {
        this(parent == null ? null : parent.getDatabase());
        this.parent = parent;
    }

    protected RecordBean(Database database) {
        this.database = database;
        this.identifier = database == null ? new Identifier(-1) : database.createIdentifier();
    }

    /** A record read from a file. */
    protected RecordBean(Database database, Identifier identifier) {
        this.database = database;
        this.identifier = identifier;
        if (database != null) {
            database.used(identifier);
        }
    }

    @Override
    public Database getDatabase() {
        return database;
    }

    @Override
    public long getIdentifier() {
        return identifier.getId();
    }

    @Override
    public Record getParent() {
        return parent;
    }

    public void setParent(Record parent) {
        this.parent = parent;
    }

    @Override
    public <T> T get(TypifiedField<?, T> field) {
        return ((Field<RecordBean, T>) (Field) field.getThisField()).getObject(this);
    }

    @Override
    public <T> void set(TypifiedField<?, T> field, T value) {
        ((Field<RecordBean, T>) (Field) field.getThisField()).setObject(this, value);
    }

    /** The stored value of the field, or null. */
    public Object getValue(Field<?, ?> field) {
        synchronized (values) {
            return values.get(field);
        }
    }

    public boolean hasValue(Field<?, ?> field) {
        synchronized (values) {
            return values.containsKey(field);
        }
    }

    /** Stores the value and tells the listeners when it changed. */
    public void setValue(Field<?, ?> field, Object value) {
        Object old;
        synchronized (values) {
            old = value == null ? values.remove(field) : values.put(field, value);
        }
        if (old != value && (old == null || !old.equals(value))) {
            fireRecordModified(new RecordModifiedEvent(this, field, old, value));
        }
    }

    /** The stored values, for the saver. */
    public Map<Field<?, ?>, Object> getValues() {
        synchronized (values) {
            return new LinkedHashMap<>(values);
        }
    }

    @Override
    public void recordLoaded() {
    }

    @Override
    public void addRecordModifiedListener(RecordModifiedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeRecordModifiedListener(RecordModifiedListener listener) {
        listeners.remove(listener);
    }

    protected void fireRecordModified(RecordModifiedEvent event) {
        for (RecordModifiedListener l : listeners) {
            l.recordModified(event);
        }
        if (parent instanceof RecordList && ((RecordList) parent).contains(this)) {
            ((RecordList) parent).fireRecordModified(event);
        } else if (parent instanceof RecordBean) {
            // a change of a record held in a field of its parent is a change of the parent's composite field
            RecordBean owner = (RecordBean) parent;
            for (Map.Entry<Field<?, ?>, Object> e : owner.getValues().entrySet()) {
                if (e.getValue() == this) {
                    owner.fireRecordModified(new RecordModifiedEvent(owner, new CompositTypeField(e.getKey(), event.getField()),
                            event.getOldValue(), event.getNewValue()));
                }
            }
        }
    }

    void loaded(Record parent) {
        this.parent = parent;
    }
}
