/*
 * Runs each child on a fixed pool of eight daemon threads, submitting children in list order as
 * they appear, those added while running included. The runner waits on one lock that both
 * subOperationAdded and each finished child notify. It ends when every submitted child is done and
 * none is left unsubmitted, and the pool is shut down on any exit.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs its sub-operations at the same time on a small pool, those added on the way included. */
public class ConcurrentCompositeOperation extends CompositeOperation {
    private static final int THREADS = 8;
    private final Object lock = new Object();

    public ConcurrentCompositeOperation(IStringKey stringKey) {
        super(stringKey);
    }

    @Override
    protected void subOperationAdded() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    protected void execute() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(THREADS, r -> {
            Thread thread = new Thread(r, getClass().getSimpleName());
            thread.setDaemon(true);
            return thread;
        });
        List<Future<?>> futures = new ArrayList<>();
        try {
            synchronized (lock) {
                while (true) {
                    checkStopped();
                    // futures.size() is the index of the next unsubmitted child, since children
                    // are submitted strictly in list order.
                    while (futures.size() < operations.size()) {
                        Operation operation = operations.get(futures.size());
                        futures.add(pool.submit(() -> {
                            // Operation.run catches the child's failures, so a failed child never
                            // fails this composite.
                            operation.run();
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }));
                    }
                    // The size check catches a child added after the submit loop, which would
                    // otherwise be skipped.
                    if (futures.stream().allMatch(Future::isDone) && futures.size() == operations.size()) {
                        break;
                    }
                    // The 200 ms timeout rechecks for a stop even without a notify; wait releases
                    // the lock so children can notify.
                    lock.wait(200);
                }
            }
        } finally {
            // shutdownNow interrupts children still running when execute leaves early, as on a
            // stop.
            pool.shutdownNow();
        }
    }
}
