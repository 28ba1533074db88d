/*
 * Builds a wizard page by creating a sub-controller of the given class when the page's view is
 * made and filling the page with that controller's container.
 */
package com.calnobex.commons.mvc.controllers.wizard;

import java.awt.BorderLayout;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** A wizard page whose content is another controller, made from its class. */
public abstract class ContainerWizardPanelController<T extends PresentationController> extends WizardPanelController {

    private final Class<? extends T> controllerClass;
    /**
     * Null until createView has run.
     */
    private T subController;

    protected ContainerWizardPanelController(Class<? extends T> controllerClass) {
        this.controllerClass = controllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        // Made only when the page view is built, so each new page view gets its own
        // sub-controller.
        subController = createSubController(controllerClass);
        panel.add(subController.getContainer(), BorderLayout.CENTER);
        return panel;
    }

    public T getSubController() {
        return subController;
    }
}
