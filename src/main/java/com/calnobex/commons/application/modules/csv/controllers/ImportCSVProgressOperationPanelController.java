/*
 * Runs a CSV import's record-making step. The root operation is simply the subclass's determinate
 * sub-operation, and no status is shown beyond the inherited progress bar and log.
 */
package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

/** Runs the operation that makes the records of a CSV import. */
public abstract class ImportCSVProgressOperationPanelController extends CompositeOperationPanelController<Operation> {

    public abstract DeterminateOperation getSubOperation();

    @Override
    protected Operation createRootOperation() {
        return getSubOperation();
    }

    @Override
    protected void showStatus() {
    }
}
