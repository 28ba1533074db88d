/*
 * Each throwable is always logged at error level through SLF4J; when a display exists, its message
 * is also shown in an error dialog over the active window, on the event dispatch thread.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logs what a listener's handler threw and tells the user, so that one failing handler stops nothing else. */
public final class ErrorProofReporter {

    private static final Logger log = LoggerFactory.getLogger(ErrorProofReporter.class);

    private ErrorProofReporter() {
    }

    public static void report(Throwable e) {
        log.error("Unexpected error in a UI handler", e);
        // With no display a dialog cannot be shown, so the log entry is all that is left.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        Runnable show = () -> {
            Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            // An exception with no message, such as a bare NullPointerException, shows its class
            // name instead.
            String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
            JOptionPane.showMessageDialog(owner, message, null, JOptionPane.ERROR_MESSAGE);
        };
        // On the event thread the modal dialog opens at once and blocks until it is dismissed;
        // from any other thread it is queued.
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }
}
