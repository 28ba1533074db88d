package com.calnobex.commons.application.modules.concurrent.controllers.nontransactional;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import java.util.function.Consumer;

/** The content of a single-operation dialog: one operation's progress and log. */
public class SingleOperationPanelController extends OperationPanelController {

    public void start(Operation operation, Consumer<Boolean> onEnd) {
        runOperation(operation, onEnd);
    }
}
