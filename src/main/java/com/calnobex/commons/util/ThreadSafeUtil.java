/*
 * Wraps SwingUtilities to run code on the event dispatch thread, either queued or at once when the
 * caller is already on it. Both waiting variants funnel into invokeWaitAndReturn, which runs a
 * Callable on the event thread, hands its result back to the calling thread, and rethrows failures
 * as an unchecked exception or an Error.
 */
package com.calnobex.commons.util;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

/** Runs code on the Swing event thread. */
public class ThreadSafeUtil {

    public static void invokeLater(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Runs now when on the event thread, else later on it. */
    public static void runInDispatchThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public static void invokeAndWait(Runnable r) throws InterruptedException {
        invokeWaitAndReturn(() -> {
            r.run();
            return null;
        });
    }

    public static <T> T invokeWaitAndReturn(Callable<T> c) throws InterruptedException {
        // A one-element array lets the lambda hand the result out, since a lambda cannot assign a
        // local variable.
        Object[] result = new Object[1];
        Runnable r = () -> {
            try {
                result[0] = c.call();
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so they are wrapped in a
                // RuntimeException.
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        };
        // SwingUtilities.invokeAndWait may not be called from the event thread itself, so there
        // the task runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (InvocationTargetException e) {
                // invokeAndWait wraps whatever the task threw; unwrapping it rethrows that Error
                // or RuntimeException as it was, including the wrapper the task built for a
                // checked exception.
                Throwable t = e.getCause();
                if (t instanceof Error) {
                    throw (Error) t;
                }
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            }
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
