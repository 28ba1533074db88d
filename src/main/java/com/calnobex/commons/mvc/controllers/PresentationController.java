package com.calnobex.commons.mvc.controllers;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.calnobex.commons.validation.ValidationException;
import com.calnobex.commons.validation.Validators;

/**
 * A controller with a view. Lifecycle: createView, initController, refreshData when it is made;
 * validate and collectData (children first) when its window is confirmed; released when it closes.
 */
public abstract class PresentationController extends AbstractController {

    protected final Validators validators = new Validators();

    private final List<PresentationController> children = new ArrayList<>();

    private JComponent container;
    private boolean refreshed;

    protected abstract JComponent createContainer();

    public JComponent getContainer() {
        if (container == null) {
            container = createContainer();
        }
        return container;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
    }

    protected void collectData() {
    }

    protected void validate() throws ValidationException {
    }

    protected void released() {
    }

    /**
     * Builds the view and runs initController; then refreshData, at once when the parent already shows
     * its data, else when the parent first refreshes (a parent refreshes before its children).
     */
    public void startController() {
        getContainer();
        runStep(this::initController);
        Controller parent = getParent();
        boolean parentRefreshed = parent instanceof PresentationController ? ((PresentationController) parent).refreshed
                : !(parent instanceof DialogController) || ((DialogController) parent).isRefreshed();
        if (parentRefreshed) {
            refreshTree();
        }
    }

    void refreshTree() {
        if (refreshed) {
            invalidateData();
            return;
        }
        runStep(this::refreshData);
        refreshed = true;
        for (PresentationController child : new ArrayList<>(children)) {
            child.refreshTree();
        }
    }

    public <T extends PresentationController> T createSubController(Class<T> controllerClass) {
        T controller = create(controllerClass);
        children.add(controller);
        start(controller);
        return controller;
    }

    /** Starts a new child; one whose view could not be built is not kept (its data is never collected). */
    private void start(PresentationController child) {
        try {
            child.startController();
        } catch (RuntimeException | Error e) {
            children.remove(child);
            throw e;
        }
    }

    public <T extends PresentationController> T createSubController(Class<T> controllerClass, SubControllerFactory<T> factory) {
        T controller = factory.createNewInstance(controllerClass);
        controller.setParent(this);
        children.add(controller);
        start(controller);
        return controller;
    }

    public <T extends PresentationController> T addChildContainerHandler(Class<T> controllerClass, Consumer<? super JComponent> handler) {
        T controller = createSubController(controllerClass);
        handler.accept(controller.getContainer());
        return controller;
    }

    public <V, T extends LayoutItemControllerImpl<V>> T addLayoutItemSupplier(Class<T> controllerClass, Consumer<? super V> supplier) {
        T controller = createSubController(controllerClass);
        supplier.accept(controller.getLayoutItem());
        return controller;
    }

    protected void removeSubController(PresentationController controller) {
        children.remove(controller);
        controller.releaseController();
    }

    protected List<PresentationController> getSubControllers() {
        return children;
    }

    /** Reloads this controller's data and its children's. */
    public void invalidateData() {
        runStep(this::refreshData);
        for (PresentationController child : new ArrayList<>(children)) {
            child.invalidateData();
        }
    }

    public void _validate() throws ValidationException {
        validators.validate();
        for (PresentationController child : children) {
            child._validate();
        }
        validate();
    }

    public void collectAllData() {
        for (PresentationController child : children) {
            child.collectAllData();
        }
        collectData();
    }

    public void releaseController() {
        for (PresentationController child : children) {
            child.releaseController();
        }
        released();
    }

    /** Brings this controller's view to the front: selects its tab when it sits in tabs, else shows it. */
    public void activate() {
        JComponent component = getContainer();
        if (component.getParent() instanceof JTabbedPane) {
            ((JTabbedPane) component.getParent()).setSelectedComponent(component);
        } else {
            component.setVisible(true);
        }
        component.requestFocusInWindow();
    }

    /** Tells the user why a value was refused and puts the focus on the component at fault. */
    public void requestFocus(ValidationException e) {
        Component component = e.getComponent();
        Window window = component != null ? SwingUtilities.getWindowAncestor(component) : null;
        if (window == null && getWindowController() != null) {
            window = getWindowController().getWindowView();
        }
        if (e.getMessage() != null && !e.getMessage().isEmpty()) {
            JOptionPane.showMessageDialog(window, e.getMessage(), null, JOptionPane.WARNING_MESSAGE);
        }
        if (component != null) {
            component.requestFocusInWindow();
        }
    }
}
