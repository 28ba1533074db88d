/*
 * Lays out a browser page with the extended address bar fixed at the north and a browser component
 * placed in the centre later through setBrowserComponent. The two popup menus, for form fields and
 * for links, are only held here; other code fills and shows them.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPopupMenu;

/** A browser page: the address bar over the browser component, with the popups of the page's form fields and of links. */
public class BrowserPageView extends LocalizedPanel {

    private final ExtendedBrowserPageToolbar pageToolbarView = new ExtendedBrowserPageToolbar();
    private final JPopupMenu browserTextFieldComponentPopup = new JPopupMenu();
    private final JPopupMenu browserLinkPopup = new JPopupMenu();
    private Component browserComponent;

    public BrowserPageView() {
        super(new BorderLayout());
        add(pageToolbarView, BorderLayout.NORTH);
    }

    public void setBrowserComponent(Component component) {
        if (browserComponent != null) {
            // Removing the previous component first keeps a single component in the centre.
            // revalidate then makes the layout pick up the swap.
            remove(browserComponent);
        }
        browserComponent = component;
        add(component, BorderLayout.CENTER);
        revalidate();
    }

    public ExtendedBrowserPageToolbar getPageToolbarView() {
        return pageToolbarView;
    }

    public JPopupMenu getBrowserTextFieldComponentPopup() {
        return browserTextFieldComponentPopup;
    }

    public JPopupMenu getBrowserLinkPopup() {
        return browserLinkPopup;
    }
}
