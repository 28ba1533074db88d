/*
 * Counts the locks that running tasks hold in a multiset and runs the registered listeners after
 * each lock or unlock call. Counting lets two tasks hold equal locks: a lock stays held until
 * every lock call that added it is matched by an unlock. Listeners run outside the synchronized
 * block, on the caller's thread.
 */
package com.calnobex.commons.application.modules.blockermanager;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the locks that running tasks hold, and tells listeners when they change. */
public class TaskLockManager {
    private final Multiset<TaskLock> held = HashMultiset.create();
    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates over them.
     */
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public void lock(Set<TaskLock> locks) {
        synchronized (held) {
            held.addAll(locks);
        }
        listeners.forEach(Runnable::run);
    }

    public void unlock(Set<TaskLock> locks) {
        synchronized (held) {
            // Removes one occurrence per lock; a lock that is not held is ignored.
            locks.forEach(held::remove);
        }
        listeners.forEach(Runnable::run);
    }

    /** The ones of the given locks that are held now. */
    public Set<TaskLock> getLockIntersection(Set<TaskLock> locks) {
        // Filled under the lock and returned as a new set, so callers can keep it after later
        // changes.
        Set<TaskLock> result = new HashSet<>();
        synchronized (held) {
            for (TaskLock lock : locks) {
                if (held.contains(lock)) {
                    result.add(lock);
                }
            }
        }
        return result;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
