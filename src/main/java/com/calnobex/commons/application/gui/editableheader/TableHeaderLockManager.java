/*
 * Tracks which column update actions are blocked. Each column key maps to the locks it waits on,
 * and updateLock holds or frees a lock. The callback runs only when the held set really changes;
 * isLocked checks a column against it.
 */
package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which header update buttons are locked: a column (by key) names the locks it waits for; a lock is set while
 * a task that updates its data runs.
 */
public class TableHeaderLockManager {

    private final Map<Object, Set<Object>> columnLocks = new HashMap<>();
    private final Set<Object> lockedLocks = new HashSet<>();
    private final Runnable onChange;

    public TableHeaderLockManager(Runnable onChange) {
        this.onChange = onChange;
    }

    public <C extends CustomizableTableColumn<?, ?>> C registerLock(C column, Object... locks) {
        registerLock(column.getIdentifier(), locks);
        return column;
    }

    public void registerLock(Object columnKey, Object... locks) {
        // Repeated calls add to a column's locks and never replace them; a lock given twice is
        // kept once.
        columnLocks.computeIfAbsent(columnKey, k -> new HashSet<>()).addAll(Arrays.asList(locks));
    }

    public void updateLock(Object lock, boolean locked) {
        // add and remove return false when nothing changed, so holding a held lock or freeing a
        // free one skips the callback.
        if (locked ? lockedLocks.add(lock) : lockedLocks.remove(lock)) {
            onChange.run();
        }
    }

    /**
     * A key with no registered locks is never locked.
     */
    public boolean isLocked(Object columnKey) {
        Set<Object> locks = columnLocks.get(columnKey);
        if (locks != null) {
            for (Object lock : locks) {
                if (lockedLocks.contains(lock)) {
                    return true;
                }
            }
        }
        return false;
    }
}
