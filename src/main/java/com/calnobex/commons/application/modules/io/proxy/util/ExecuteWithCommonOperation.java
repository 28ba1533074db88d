package com.calnobex.commons.application.modules.io.proxy.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.Controller;

/**
 * The root operation of a network task: it runs the main operation, whose result the caller takes from it, and fails
 * when it fails. The controller and the flag (whether the proxy module may ask the user about failed connections)
 * are not used: requests go through the system's proxy settings.
 */
public class ExecuteWithCommonOperation extends SuccesiveCompositeOperation {

    private final Operation mainOperation;

    public ExecuteWithCommonOperation(IProxifiedConnectionSettings connectionSettings, Operation mainOperation, Controller controller) {
        this(connectionSettings, mainOperation, controller, true);
    }

    public ExecuteWithCommonOperation(IProxifiedConnectionSettings connectionSettings, Operation mainOperation, Controller controller,
                                      boolean askUser) {
        super(mainOperation.getStringKey());
        this.mainOperation = mainOperation;
        addSubOperation(mainOperation);
    }

    public Operation getMainOperation() {
        return mainOperation;
    }
}
