package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.validation.ValidationException;

/**
 * A wizard page that runs its operation panel's operation as soon as it is shown. The wizard goes on only when it has
 * ended with a usable result; with {@code goOnWhenDone} it then goes on by itself.
 */
public abstract class OperationWizardPanelController<T extends CompositeOperationPanelController<?>> extends ContainerWizardPanelController<T> {
    private final boolean goOnWhenDone;
    private boolean ended;

    protected OperationWizardPanelController(Class<T> controllerClass) {
        this(controllerClass, false);
    }

    protected OperationWizardPanelController(Class<T> controllerClass, boolean goOnWhenDone) {
        super(controllerClass);
        this.goOnWhenDone = goOnWhenDone;
    }

    @Override
    protected void initController() throws Exception {
        getSubController().start(() -> {
            ended = true;
            if (goOnWhenDone && getSubController().getResult()) {
                getWizardDialogController().next();
            }
        });
    }

    @Override
    protected void validate() throws ValidationException {
        if (!ended || !getSubController().getResult()) {
            throw new ValidationException();
        }
    }

    @Override
    protected boolean canGoBack() {
        return ended;
    }
}
