/*
 * A modal picker that lists items and places itself next to the component that opened it. Its
 * panel controller is created by whichever call first needs it. Because of that, items and a
 * selection set before the dialog opens land in the same panel the dialog later shows.
 * initController starts that panel and puts its container into the dialog. show records the
 * invoker, runs the modal show and hands the result to the callback.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.function.Consumer;

/**
 * A small dialog by a button that lists settings to choose one from. The settings panel is made first, so its items
 * are known before the dialog shows.
 */
public abstract class AbstractChooseSettingsDialogController<T, P extends AbstractChooseSettingsPanelController<T>> extends ModalDialogController {
    protected Component invoker;
    protected Dimension dialogSize;
    private final boolean undecorated;
    private P panelController;

    /**
     * The title string is passed to the superclass both as a localization key and as the plain
     * second argument. The flag becomes the dialog view's undecorated setting.
     */
    protected AbstractChooseSettingsDialogController(String dialogTitle, boolean escapeAndStopDialogAtomically) {
        super(new CommonsStringKey(dialogTitle), dialogTitle);
        this.undecorated = escapeAndStopDialogAtomically;
    }

    protected abstract Class<P> getPanelControllerClass();

    /**
     * The panel is created on first use and then kept. This way getItems, setItems and the
     * selection methods all act on one panel, both before and after the dialog opens.
     */
    private P getPanelController() {
        if (panelController == null) {
            panelController = create(getPanelControllerClass());
        }
        return panelController;
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        return new DialogView(owner, title, getDialogName(), true, undecorated);
    }

    @Override
    protected void initController() throws Exception {
        getPanelController().startController();
        getView().setContent(getPanelController().getContainer());
    }

    @Override
    protected void setWindowPosition(DialogView dialogView) {
        // An invoker that is not on screen gives no position to measure, so the default placement
        // is used instead.
        if (invoker != null && invoker.isShowing()) {
            dialogView.setLocation(DialogPositionCalculator.calculatePositionByInvoker(dialogView, invoker));
        } else {
            super.setWindowPosition(dialogView);
        }
    }

    /** Shows the dialog by the component and hands the result (0 when a setting was chosen) to the callback. */
    public void show(Component invoker, Consumer<Integer> resultCallback) {
        // The invoker is stored before show() runs so that setWindowPosition can read it. It stays
        // set for later calls.
        this.invoker = invoker;
        resultCallback.accept(show());
    }

    public List<T> getItems() {
        return getPanelController().getItems();
    }

    /**
     * The panel's list is replaced in place. The table model reads that same list, so it shows the
     * new items without being rebuilt.
     */
    public void setItems(List<? extends T> items) {
        getItems().clear();
        getItems().addAll(items);
    }

    public void setItems(T[] items) {
        setItems(java.util.Arrays.asList(items));
    }

    public T getSelectedItem() {
        return getPanelController().getSelectedItem();
    }

    public void setSelectedItem(T item) {
        getPanelController().setSelectedItem(item);
    }

    public void setDialogSize(Dimension dialogSize) {
        this.dialogSize = dialogSize;
    }
}
