/*
 * Only clicks and entries are guarded: each final handler calls its overridable Proofed hook and
 * reports whatever that hook throws, while the other MouseAdapter methods are left unwrapped.
 */
package com.calnobex.commons.gui.errorproof;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A mouse adapter whose handlers' failures are reported instead of thrown into Swing. */
public abstract class ErrorProofMouseAdapter extends MouseAdapter {

    public final void mouseClicked(MouseEvent e) {
        try {
            mouseClickedProofed(e);
        } catch (Throwable t) {
            ErrorProofReporter.report(t);
        }
    }

    public final void mouseEntered(MouseEvent e) {
        try {
            mouseEnteredProofed(e);
        } catch (Throwable t) {
            ErrorProofReporter.report(t);
        }
    }

    /**
     * Empty by default, so a subclass overrides only the hook it needs.
     */
    protected void mouseClickedProofed(MouseEvent e) throws Exception {
    }

    protected void mouseEnteredProofed(MouseEvent e) throws Exception {
    }
}
