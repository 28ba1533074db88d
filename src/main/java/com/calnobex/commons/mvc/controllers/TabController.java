/*
 * Hosts one child controller per tab inside a TabView, starting each child only when its tab is
 * first selected. addTab makes the controller at once but puts only an empty holder panel in the
 * view. The view's change listener maps the selected holder back to its controller and calls show,
 * which starts that controller and puts its container in the holder. The view exists only after
 * createContainer has run, so tabs can be added only after that; the tabs list and holders map are
 * shared by the listener, activation and getActiveController.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.TabView;

/**
 * A controller whose view holds tabs, one child controller each, made when the tab is added; a tab's controller
 * starts, and builds its view, when the tab is first shown.
 */
public abstract class TabController extends PresentationController {

    private final String name;
    /**
     * Tabs in the order they were added; the change listener and the lookups below scan it front
     * to back.
     */
    private final List<PresentationController> tabs = new ArrayList<>();
    /**
     * Keyed by identity, so each controller maps to its own holder even if controllers compare
     * equal; a holder with no child means its controller has not been started yet.
     */
    private final Map<PresentationController, LocalizedPanel> holders = new IdentityHashMap<>();
    private TabView view;

    protected TabController(String name) {
        this.name = name;
    }

    protected TabView createTabView() {
        return new TabView();
    }

    protected void viewCreated(TabView view) {
    }

    @Override
    protected JComponent createContainer() {
        view = createTabView();
        view.setName(name);
        // Fires on every selection change, including the automatic selection of the first tab
        // added.
        view.addChangeListener(e -> {
            for (PresentationController tab : tabs) {
                if (holders.get(tab) == view.getSelectedTab()) {
                    show(tab);
                }
            }
        });
        return view;
    }

    /**
     * Lets subclasses work with the finished view through viewCreated once the controller has
     * started.
     */
    @Override
    public void startController() {
        super.startController();
        viewCreated(view);
    }

    public <T extends PresentationController> T addTab(StringKey title, Class<T> controllerClass) {
        return addTab(title, (Icon) null, controllerClass);
    }

    /**
     * A null icon set gives a tab with no icon.
     */
    public <T extends PresentationController> T addTab(StringKey title, IButtonIconSet iconSet, Class<T> controllerClass, int moduleId) {
        return addTab(title, iconSet == null ? null : iconSet.getImageIcon(IconType.NORMAL), controllerClass);
    }

    private <T extends PresentationController> T addTab(StringKey title, Icon icon, Class<T> controllerClass) {
        T controller = create(controllerClass);
        // The controller and its holder are registered before view.addTab, because adding the
        // first tab selects it and fires the change listener, which needs the holder in the map.
        tabs.add(controller);
        holders.put(controller, new LocalizedPanel(new BorderLayout()));
        // A null title shows as an empty tab label.
        view.addTab(title == null ? "" : title.getString(), icon, holders.get(controller));
        return controller;
    }

    @SuppressWarnings("unchecked")
    private void show(PresentationController tab) {
        LocalizedPanel holder = holders.get(tab);
        if (holder.getComponentCount() == 0) {
            // The factory returns the existing tab instance, so the controller made by addTab is
            // started instead of a second one; the cast is needed because getClass() returns a
            // wildcard class.
            createSubController((Class<PresentationController>) tab.getClass(), c -> tab);
            holder.add(tab.getContainer(), BorderLayout.CENTER);
        }
    }

    /**
     * The controller must be one returned by addTab, since its holder is what gets selected.
     */
    public void activateTab(PresentationController controller) {
        view.selectTab(holders.get(controller));
    }

    /** Shows the tab whose controller is of the class; false when there is none. */
    public boolean activateTab(Class<?> controllerClass) {
        for (PresentationController tab : tabs) {
            if (controllerClass.isInstance(tab)) {
                activateTab(tab);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no tab is selected, for example before any tab has been added.
     */
    public PresentationController getActiveController() {
        for (PresentationController tab : tabs) {
            if (holders.get(tab) == view.getSelectedTab()) {
                return tab;
            }
        }
        return null;
    }

    protected TabView getTabView() {
        return view;
    }
}
