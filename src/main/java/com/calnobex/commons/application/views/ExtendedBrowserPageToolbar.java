package com.calnobex.commons.application.views;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The address bar with a second bar of the page's own tools under it. */
public class ExtendedBrowserPageToolbar extends BrowserPageToolbar {

    private final JPanel additional = new JPanel(new BorderLayout());

    public ExtendedBrowserPageToolbar() {
        add(additional, BorderLayout.SOUTH);
    }

    public void addAdditionalToolbar(JComponent toolbar) {
        additional.add(toolbar, BorderLayout.CENTER);
        revalidate();
    }
}
