package com.calnobex.commons.gui.errorproof;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An action listener whose handler's failures are reported instead of thrown into Swing. */
public abstract class ErrorProofActionListener implements ActionListener {

    /** A handler that needs no event. */
    public interface Handler {
        void handle() throws Exception;
    }

    public static ErrorProofActionListener newInstance(Handler handler) {
        return new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) throws Exception {
                handler.handle();
            }
        };
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            actionPerformedProofed(e);
        } catch (Throwable t) {
            ErrorProofReporter.report(t);
        }
    }

    public abstract void actionPerformedProofed(ActionEvent e) throws Exception;
}
