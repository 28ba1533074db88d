/*
 * Registers a listener with a TaskLockManager for the binder's lifetime and removes it in unbind.
 * Each manager notification queues a task on the Swing event thread; that task works out which of
 * the given locks are held and passes them to the CompositeLockListener.
 */
package com.calnobex.commons.application.modules.blockermanager.binder;

import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.util.Set;

import javax.swing.SwingUtilities;

/** Tells the listener, on the event thread, which of the watched locks are held whenever the held locks change. */
public class CompositeAwtTaskLockBinder extends Binder {
    private final TaskLockManager lockManager;
    private final Runnable lockListener;

    public CompositeAwtTaskLockBinder(BinderHolder holder, TaskLockManager lockManager, CompositeLockListener listener, Set<TaskLock> locks) {
        super(holder);
        this.lockManager = lockManager;
        // The intersection is computed when the queued task runs, not when the manager notifies,
        // so it reflects the held locks at that later moment.
        this.lockListener = () -> SwingUtilities.invokeLater(() -> listener.lockSetChanged(lockManager.getLockIntersection(locks)));
        lockManager.addListener(lockListener);
    }

    @Override
    protected void unbind() {
        lockManager.removeListener(lockListener);
    }
}
