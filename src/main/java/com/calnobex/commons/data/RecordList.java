/*
 * Keeps an ordered list of items under its own lock and tells table listeners of inserts,
 * removals, replacements and changes. Mutations fire their events after the lock is released, and
 * every read that hands out items works on a copy. An added record without a parent gets this list
 * as parent, which lets RecordBean forward that item's field changes here and on to the table
 * listeners.
 */
package com.calnobex.commons.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/** A record that holds an ordered list of items (records or plain values) and tells its table listeners of changes. */
public class RecordList<T> extends RecordBean implements Iterable<T> {
    private final List<T> list = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered.
     */
    private final List<TableModifiedListener> tableListeners = new CopyOnWriteArrayList<>();

    protected RecordList() {
    }

    public RecordList(Record parent) {
        super(parent);
    }

    public RecordList(Database database) {
        super(database);
    }

    public RecordList(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** A copy of the items. */
    public List<T> getList() {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public int size() {
        synchronized (list) {
            return list.size();
        }
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public T get(int index) {
        synchronized (list) {
            return list.get(index);
        }
    }

    public boolean contains(Object item) {
        synchronized (list) {
            return list.contains(item);
        }
    }

    public int indexOf(Object item) {
        synchronized (list) {
            return list.indexOf(item);
        }
    }

    public void add(T item) {
        // Appends at the current size; for a list of three items the index is 3, which the created
        // event reports.
        add(size(), item);
    }

    public void add(int index, T item) {
        synchronized (list) {
            list.add(index, item);
        }
        // An item that already has a parent keeps it, and its changes are forwarded only to that
        // parent.
        if (item instanceof RecordBean && ((RecordBean) item).getParent() == null) {
            ((RecordBean) item).setParent(this);
        }
        fireRecordCreated(item, index);
    }

    public void addAll(Collection<? extends T> items) {
        for (T item : items) {
            add(item);
        }
    }

    public boolean remove(Object item) {
        int index;
        synchronized (list) {
            // Removes the first equal item; an absent item returns false without an event, and a
            // removed item keeps its parent.
            index = list.indexOf(item);
            if (index < 0) {
                return false;
            }
            list.remove(index);
        }
        fireRecordDeleted(item, index);
        return true;
    }

    public T remove(int index) {
        T item;
        synchronized (list) {
            item = list.remove(index);
        }
        fireRecordDeleted(item, index);
        return item;
    }

    public void removeAll(Collection<?> items) {
        for (Object item : items) {
            remove(item);
        }
    }

    public void clear() {
        // Removes items one at a time from a copy, so each item fires its own event; for a, b, c
        // every event reports index 0, since each removal shifts the rest forward.
        for (T item : getList()) {
            remove(item);
        }
    }

    /** Puts the items in the given order. */
    public void setList(List<T> items) {
        // Replaces the contents in one step and fires a single exchanged event, with no per-item
        // events and no parents set.
        synchronized (list) {
            list.clear();
            list.addAll(items);
        }
        for (TableModifiedListener l : tableListeners) {
            l.recordsExchanged(new RecordsExchangedEvent<>(this, null));
        }
    }

    @Override
    public Iterator<T> iterator() {
        // Iterates over a copy, so changes made during iteration neither show up nor throw.
        return getList().iterator();
    }

    public Stream<T> stream() {
        return getList().stream();
    }

    public void addTableModifiedListener(TableModifiedListener listener) {
        tableListeners.add(listener);
    }

    public void removeTableModifiedListener(TableModifiedListener listener) {
        tableListeners.remove(listener);
    }

    protected void fireRecordCreated(Object item, int index) {
        RecordCreatedEvent<RecordList<T>, Object> e = new RecordCreatedEvent<>(this, item, index);
        for (TableModifiedListener l : tableListeners) {
            l.recordCreated(e);
        }
    }

    protected void fireRecordDeleted(Object item, int index) {
        RecordDeletedEvent<RecordList<T>, Object> e = new RecordDeletedEvent<>(this, item, index);
        for (TableModifiedListener l : tableListeners) {
            l.recordDeleted(e);
        }
    }

    /** A change of the list's own fields or of one of its records. */
    @Override
    protected void fireRecordModified(RecordModifiedEvent event) {
        // The record listeners and the parent hear first, then the table listeners; for a change
        // of an item, this runs because the item's own fire reached its parent list.
        super.fireRecordModified(event);
        for (TableModifiedListener l : tableListeners) {
            l.recordModified(event);
        }
    }

    /** Items read from a file: no events. */
    void loadItems(List<T> items) {
        // Used when reading a file: no events are fired, and parents come from the file rather
        // than from add.
        synchronized (list) {
            list.clear();
            list.addAll(items);
        }
    }
}
