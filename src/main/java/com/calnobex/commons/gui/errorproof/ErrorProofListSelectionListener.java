/*
 * A list selection listener that hands each selection change to valueChangedProofed and gives
 * anything it throws to ErrorProofReporter instead.
 */
package com.calnobex.commons.gui.errorproof;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ErrorProofListSelectionListener implements ListSelectionListener {

    public final void valueChanged(ListSelectionEvent e) {
        try {
            valueChangedProofed(e);
        } catch (Throwable t) {
            ErrorProofReporter.report(t);
        }
    }

    protected abstract void valueChangedProofed(ListSelectionEvent e) throws Exception;
}
