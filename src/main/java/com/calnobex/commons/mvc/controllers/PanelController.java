package com.calnobex.commons.mvc.controllers;

import javax.swing.JComponent;

import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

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

    /** A failure the page did not expect: told to the user with its reason. */
    protected void handleUnexpectedException(Throwable e) {
        MessageDialogProvider.showHandleExpectedExceptionDialog(this, new BundleOptionPaneStringKeySet(new CommonsStringKey("")), e);
    }
}
