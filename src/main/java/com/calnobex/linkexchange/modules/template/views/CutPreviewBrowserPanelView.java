/*
 * A panel for a browser view: the address toolbar sits on top, and the area below it holds one
 * component at a time, which can be swapped. When asked, it waits for the address field to be
 * shown on screen and then gives it the focus once.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.application.views.BrowserPageToolbar;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/** The browser of the new-template wizard: the address bar over the page (or over a loading or failure notice). */
public class CutPreviewBrowserPanelView extends LocalizedPanel {
    private final BrowserPageToolbar browserPageToolbar = new BrowserPageToolbar();
    private Component browserComponent;

    public CutPreviewBrowserPanelView(boolean focusAddressBar) {
        super(new BorderLayout());
        add(browserPageToolbar, BorderLayout.NORTH);
        if (focusAddressBar) {
            // requestFocusInWindow does nothing useful for a component that is not yet showing, so
            // the request waits for the first hierarchy event in which the field becomes visible.
            final Component addressField = browserPageToolbar.getBrowserURL().getEditorTextField();
            addressField.addHierarchyListener(new HierarchyListener() {
                @Override
                public void hierarchyChanged(HierarchyEvent e) {
                    if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && addressField.isShowing()) {
                        // The listener removes itself, so the field takes focus only the first
                        // time it appears and not after every later hide and show.
                        addressField.removeHierarchyListener(this);
                        addressField.requestFocusInWindow();
                    }
                }
            });
        }
    }

    public BrowserPageToolbar getBrowserPageToolbar() {
        return browserPageToolbar;
    }

    /** Shows the component in the page's place. */
    public void addBrowserComponent(Component component) {
        // Only one component may fill CENTER, so the previous one is removed before the new one
        // goes in.
        if (browserComponent != null) {
            remove(browserComponent);
        }
        browserComponent = component;
        add(component, BorderLayout.CENTER);
        // The container is changed after it may already be visible, so its layout is redone and it
        // is repainted to show the new component.
        revalidate();
        repaint();
    }
}
