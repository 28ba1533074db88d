package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;

/** Common part of every controller: its place in the tree, provider lookup and creation of children. */
public abstract class AbstractController implements Controller {

    private Controller parent;

    public Controller getParent() {
        return parent;
    }

    void setParent(Controller parent) {
        this.parent = parent;
    }

    /** The nearest controller above this one (then the application) that is of the class. */
    public <T> T getProvider(Class<T> providerClass) {
        for (Controller c = getParent(); c != null; c = c.getParent()) {
            if (providerClass.isInstance(c)) {
                return providerClass.cast(c);
            }
        }
        ApplicationController app = ApplicationController.getInstance();
        return providerClass.isInstance(app) ? providerClass.cast(app) : null;
    }

    public <T> T getNotNullProvider(Class<T> providerClass) {
        T provider = getProvider(providerClass);
        if (provider == null) {
            throw new IllegalStateException("No provider " + providerClass.getName() + " above " + getClass().getName());
        }
        return provider;
    }

    public <T extends DialogController> T createDialog(Class<T> dialogClass) {
        T dialog = create(dialogClass);
        dialog.prepare();
        return dialog;
    }

    /** The application (the program's subclass of ApplicationControllerImpl). */
    public ApplicationControllerImpl getApplicationController() {
        return (ApplicationControllerImpl) ApplicationController.getInstance();
    }

    /** The nearest window up the tree from this controller: its dialog, or the main window. */
    public WindowController getWindowController() {
        for (Controller c = this; c != null; c = c.getParent()) {
            if (c instanceof WindowController) {
                return (WindowController) c;
            }
        }
        return ApplicationController.getInstance();
    }

    /** A step of a controller's life (initController, refreshData), which may throw. */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step; a checked exception it throws comes back unchecked. */
    static void runStep(Step step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a child controller of the given class (every controller has a no-argument constructor). */
    protected <T extends AbstractController> T create(Class<T> controllerClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = controllerClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T controller = constructor.newInstance();
            controller.setParent(this);
            return controller;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + controllerClass.getName(), e);
        }
    }
}
