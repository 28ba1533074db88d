package com.calnobex.commons.application.modules.blockermanager;

import java.util.Set;

/** Told which of the locks it watches are held now. */
public interface CompositeLockListener {
    void lockSetChanged(Set<TaskLock> heldLocks);
}
