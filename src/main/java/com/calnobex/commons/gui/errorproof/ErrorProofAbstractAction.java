/*
 * A Swing action whose subclasses do their work in actionPerformedProofed; whatever that throws,
 * checked or unchecked, goes to ErrorProofReporter instead of the event thread.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** An action whose failures are reported instead of thrown into Swing. */
public abstract class ErrorProofAbstractAction extends AbstractAction {

    public ErrorProofAbstractAction() {
    }

    public ErrorProofAbstractAction(String name) {
        super(name);
    }

    /**
     * Final, so no subclass can get around the catch.
     */
    public final void actionPerformed(ActionEvent e) {
        try {
            actionPerformedProofed(e);
        } catch (Throwable t) {
            ErrorProofReporter.report(t);
        }
    }

    public abstract void actionPerformedProofed(ActionEvent e) throws Exception;
}
