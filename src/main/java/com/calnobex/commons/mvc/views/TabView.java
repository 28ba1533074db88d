/*
 * Wraps a JTabbedPane in a panel so tab views can add components above and below the tabs, and
 * hands tab adding, selection and change listening through to the pane.
 */
package com.calnobex.commons.mvc.views;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import com.calnobex.commons.gui.locale.LocalizedPanel;

/** Tabs, each holding the view of one controller, with optional panels above and below them. */
public class TabView extends LocalizedPanel {

    private final JTabbedPane tabbedPane = new JTabbedPane();

    public TabView() {
        super(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }

    /**
     * Adding the first tab to an empty pane selects it and fires the change listeners.
     */
    public void addTab(String title, Icon icon, Component component) {
        tabbedPane.addTab(title, icon, component);
    }

    public void selectTab(Component component) {
        tabbedPane.setSelectedComponent(component);
    }

    /**
     * Null while no tab is selected.
     */
    public Component getSelectedTab() {
        return tabbedPane.getSelectedComponent();
    }

    public void addChangeListener(ChangeListener listener) {
        tabbedPane.addChangeListener(listener);
    }

    public void setTop(Component component) {
        add(component, BorderLayout.NORTH);
    }

    public void setBottom(Component component) {
        add(component, BorderLayout.SOUTH);
    }
}
