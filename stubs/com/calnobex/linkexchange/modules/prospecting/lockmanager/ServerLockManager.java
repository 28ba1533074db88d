package com.calnobex.linkexchange.modules.prospecting.lockmanager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Stand-in for the vendor's server-side lock manager (which cannot be had): a plain in-process lock
 * table, so that two updates of the same data of the same prospect in this program do not run at once.
 */
public class ServerLockManager {
    private final Set<ProspectLockInfo> locked = new HashSet<>();

    /** Waits until the resource is free, then takes it. */
    public synchronized void lock(ProspectLockInfo info) {
        while (locked.contains(info)) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new CancellationException();
            }
        }
        locked.add(info);
    }

    public synchronized void unlock(ProspectLockInfo info) {
        locked.remove(info);
        notifyAll();
    }
}
