/*
 * Builds a panel whose whole area is filled by the container of a sub-controller of the class
 * given at construction. The sub-controller is created when the view is created.
 */
package com.calnobex.commons.application.modules.factors.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

/** The project's Domain strength tab: its cards fill the tab. */
public class CommonDomainStrengthMainPanelController<C extends PresentationController> extends PanelController {
    private final Class<C> cardClass;

    public CommonDomainStrengthMainPanelController(Class<C> cardClass) {
        this.cardClass = cardClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // The BorderLayout center takes all the free space, so the sub-controller's container
        // grows with the panel.
        view.add(createSubController(cardClass).getContainer(), BorderLayout.CENTER);
        return view;
    }
}
