/*
 * A card controller whose only job is to show one card, the controller class given at
 * construction, as soon as it is initialized.
 */
package com.calnobex.commons.application.modules.factors.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Holds the domain strength panel as its card. */
public class CommonDomainStrengthCardPanelController<P extends PresentationController> extends CardController {
    private final Class<P> panelClass;

    public CommonDomainStrengthCardPanelController(Class<P> panelClass) {
        this.panelClass = panelClass;
    }

    @Override
    protected void initController() {
        showCard(panelClass);
    }
}
