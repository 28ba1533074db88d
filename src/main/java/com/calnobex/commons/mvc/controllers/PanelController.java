package com.calnobex.commons.mvc.controllers;

import javax.swing.JComponent;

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
}
