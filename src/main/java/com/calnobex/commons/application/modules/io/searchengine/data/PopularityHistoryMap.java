/*
 * Keeps one PopularityHistory per factor, keyed by the factor type's string and held in a
 * LinkedHashMap stored as the record's HISTORIES field. getPopularityHistory creates the map and
 * the requested history on demand, and each new history gets this map as its parent. When a value
 * is added to a history, PopularityHistory calls historyChanged. That call raises one
 * record-modified event, which goes to the record's own listeners and then to every table listener
 * registered here.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.factors.FactorType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The history of each factor of the project's site. */
public class PopularityHistoryMap extends RecordBean implements IPopularityHistoryMap {
    /**
     * Maps a factor type's string key to its history; the LinkedHashMap keeps histories in the
     * order they were first requested.
     */
    private static final ModifiableField<PopularityHistoryMap, LinkedHashMap> HISTORIES = new ModifiableField<>("histories", PopularityHistoryMap.class, LinkedHashMap.class);

    public PopularityHistoryMap(Record parent) {
        super(parent);
        set(HISTORIES, new LinkedHashMap<String, PopularityHistory>());
    }

    /**
     * This constructor stores no map, so get(HISTORIES) can be null until getPopularityHistory
     * creates one.
     */
    public PopularityHistoryMap(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** The factor's history, made empty when it has none yet. */
    @Override
    @SuppressWarnings("unchecked")
    public PopularityHistory getPopularityHistory(FactorType<?> type) {
        LinkedHashMap map = get(HISTORIES);
        if (map == null) {
            map = new LinkedHashMap();
            set(HISTORIES, map);
        }
        // Keyed by type.getType(), so two FactorType objects with the same key share one history.
        // The new history's parent is this map, which is how its added values reach
        // historyChanged.
        return ((Map<String, PopularityHistory>) map).computeIfAbsent(type.getType(), k -> new PopularityHistory(this));
    }

    /** A value was added to one of the histories. */
    void historyChanged() {
        // The event names the whole HISTORIES field, with a null old value and the current map as
        // the new value; it does not say which history or entry changed.
        fireRecordModified(new RecordModifiedEvent(this, HISTORIES, null, get(HISTORIES)));
    }

    /**
     * A copy-on-write list lets a listener add or remove listeners while an event is being
     * delivered; each delivery walks a snapshot.
     */
    private final List<TableModifiedListener> tableListeners = new CopyOnWriteArrayList<>();

    /** Told of every change to a history, as a modified record. */
    public void addTableModifiedListener(TableModifiedListener listener) {
        tableListeners.add(listener);
    }

    public void removeTableModifiedListener(TableModifiedListener listener) {
        tableListeners.remove(listener);
    }

    @Override
    protected void fireRecordModified(RecordModifiedEvent event) {
        // The record's own listeners are told first, then the table listeners in the order they
        // were added.
        super.fireRecordModified(event);
        for (TableModifiedListener l : tableListeners) {
            l.recordModified(event);
        }
    }
}
