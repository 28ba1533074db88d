package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.application.views.BrowserPageToolbar;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Component;

/** The browser of the new-template wizard: the address bar over the page (or over a loading or failure notice). */
public class CutPreviewBrowserPanelView extends LocalizedPanel {
    private final BrowserPageToolbar browserPageToolbar = new BrowserPageToolbar();
    private Component browserComponent;

    public CutPreviewBrowserPanelView(boolean focusAddressBar) {
        super(new BorderLayout());
        add(browserPageToolbar, BorderLayout.NORTH);
        if (focusAddressBar) {
            browserPageToolbar.getBrowserURL().getEditorTextField().requestFocusInWindow();
        }
    }

    public BrowserPageToolbar getBrowserPageToolbar() {
        return browserPageToolbar;
    }

    /** Shows the component in the page's place. */
    public void addBrowserComponent(Component component) {
        if (browserComponent != null) {
            remove(browserComponent);
        }
        browserComponent = component;
        add(component, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
