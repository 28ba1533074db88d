package com.calnobex.commons.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.TabView;

/** A controller whose view holds tabs, one child controller each, made when the tab is added. */
public abstract class TabController extends PresentationController {

    private final String name;
    private final List<PresentationController> tabs = new ArrayList<>();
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
        return view;
    }

    @Override
    public void startController() {
        super.startController();
        viewCreated(view);
    }

    public <T extends PresentationController> T addTab(StringKey title, Class<T> controllerClass) {
        return addTab(title, (Icon) null, controllerClass);
    }

    public <T extends PresentationController> T addTab(StringKey title, IButtonIconSet iconSet, Class<T> controllerClass, int moduleId) {
        return addTab(title, iconSet == null ? null : iconSet.getImageIcon(IconType.NORMAL), controllerClass);
    }

    private <T extends PresentationController> T addTab(StringKey title, Icon icon, Class<T> controllerClass) {
        T controller = createSubController(controllerClass);
        tabs.add(controller);
        view.addTab(title == null ? "" : title.getString(), icon, controller.getContainer());
        return controller;
    }

    public void activateTab(PresentationController controller) {
        view.selectTab(controller.getContainer());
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

    public PresentationController getActiveController() {
        for (PresentationController tab : tabs) {
            if (tab.getContainer() == view.getSelectedTab()) {
                return tab;
            }
        }
        return null;
    }

    protected TabView getTabView() {
        return view;
    }
}
