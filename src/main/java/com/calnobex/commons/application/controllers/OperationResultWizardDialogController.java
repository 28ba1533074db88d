package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * A wizard that ends in an operation and its result page: it can start again from its first page, or go back to a
 * page of the given class to run the operation again.
 */
public abstract class OperationResultWizardDialogController extends WizardDialogController {

    protected OperationResultWizardDialogController(Class<? extends WizardPanelController> firstControllerClass, StringKey title, String dialogName) {
        super(firstControllerClass, title, dialogName);
    }

    @Override
    public void restart() {
        super.restart();
    }

    /** Goes back to the latest page of the class; with none (or no class), starts again. */
    protected void rollback(Class<? extends WizardPanelController> pageClass) {
        WizardPanelController page = getCurrentController();
        while (pageClass != null && page != null && !pageClass.isInstance(page)) {
            rollback();
            if (getCurrentController() == page) {
                break;
            }
            page = getCurrentController();
        }
        if (pageClass == null || page == null || !pageClass.isInstance(page)) {
            restart();
        }
    }
}
