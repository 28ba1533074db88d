/*
 * Wraps a sub-controller of the given class in a panel with the expert-options check box below it.
 * Ticking the box makes an enclosing wizard refresh its buttons, so the wizard can react to
 * isExpertOptionsEnabled.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/** A page part with its controller and, below it, the expert-options tick (the wizard shows the expert page when it is ticked). */
public abstract class CommonExpertOptionsContainerPanelController<T extends PresentationController> extends PanelController {
    private final Class<T> controllerClass;
    private final JCheckBox useExpertOptions = new JCheckBox();
    private T subController;

    protected CommonExpertOptionsContainerPanelController(Class<T> controllerClass) {
        this.controllerClass = controllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // The sub-controller is made here, so getSubController gives null until the view is
        // created.
        subController = createSubController(controllerClass);
        view.add(subController.getContainer(), BorderLayout.CENTER);
        view.add(useExpertOptions, BorderLayout.SOUTH);
        // Outside a wizard window the tick only changes the box's own state.
        useExpertOptions.addActionListener(e -> {
            if (getWindowController() instanceof WizardDialogController) {
                ((WizardDialogController) getWindowController()).refreshButtons();
            }
        });
        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        setUseExpertOptions(useExpertOptions.isSelected());
    }

    /**
     * Null counts as unticked.
     */
    public void setUseExpertOptions(Boolean use) {
        useExpertOptions.setSelected(Boolean.TRUE.equals(use));
    }

    public boolean isExpertOptionsEnabled() {
        return useExpertOptions.isSelected();
    }

    public T getSubController() {
        return subController;
    }
}
