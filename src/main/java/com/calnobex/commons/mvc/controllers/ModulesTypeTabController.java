/*
 * A tab controller whose initialization builds its tabs, with helpers that create child
 * controllers and place their views below or above the tabs.
 */
package com.calnobex.commons.mvc.controllers;

/** The tabs of an open project's modules, with a bar below them and a panel above. */
public abstract class ModulesTypeTabController extends TabController {

    protected ModulesTypeTabController(String name) {
        super(name);
    }

    protected abstract void initTabs();

    @Override
    protected void initController() throws Exception {
        // Subclasses add their tabs here, during this controller's initialization step.
        initTabs();
    }

    public <T extends PresentationController> T addBottomContentController(Class<T> controllerClass) {
        T controller = createSubController(controllerClass);
        getTabView().setBottom(controller.getContainer());
        return controller;
    }

    public <T extends PresentationController> T addUnderTabContentController(Class<T> controllerClass) {
        T controller = createSubController(controllerClass);
        // Both helpers return the started child so the caller can keep hold of it.
        getTabView().setTop(controller.getContainer());
        return controller;
    }
}
