package com.calnobex.commons.mvc.controllers;

import javax.swing.JComponent;

import com.calnobex.commons.gui.errorproof.ErrorProofReporter;
import com.calnobex.commons.gui.locale.LocalizedPanel;

/** A controller whose view is a panel. */
public abstract class PanelController extends PresentationController {

    protected abstract LocalizedPanel createView();

    @Override
    protected JComponent createContainer() {
        return createView();
    }

    @Override
    public LocalizedPanel getContainer() {
        return (LocalizedPanel) super.getContainer();
    }

    /** A failure the page did not expect: logged, and told to the user with its reason. */
    protected void handleUnexpectedException(Throwable e) {
        ErrorProofReporter.report(e);
    }
}
