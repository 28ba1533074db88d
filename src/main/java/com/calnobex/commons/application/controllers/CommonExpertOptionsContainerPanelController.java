package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/** A page part with expert options: a tick that shows or hides the controller of the options. */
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
        subController = createSubController(controllerClass);
        useExpertOptions.addActionListener(e -> subController.getContainer().setVisible(useExpertOptions.isSelected()));
        view.add(useExpertOptions, BorderLayout.NORTH);
        view.add(subController.getContainer(), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        setUseExpertOptions(useExpertOptions.isSelected());
    }

    public void setUseExpertOptions(Boolean use) {
        useExpertOptions.setSelected(Boolean.TRUE.equals(use));
        subController.getContainer().setVisible(useExpertOptions.isSelected());
    }

    public boolean isExpertOptionsEnabled() {
        return useExpertOptions.isSelected();
    }

    public T getSubController() {
        return subController;
    }
}
