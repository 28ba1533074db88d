/*
 * An item listener that hands each state change to itemStateChangedProofed and passes any
 * throwable from it to ErrorProofReporter.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class ErrorProofItemListener implements ItemListener {

    public final void itemStateChanged(ItemEvent e) {
        try {
            itemStateChangedProofed(e);
        } catch (Throwable t) {
            ErrorProofReporter.report(t);
        }
    }

    protected abstract void itemStateChangedProofed(ItemEvent e) throws Exception;
}
