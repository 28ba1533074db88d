package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

/** Runs a send or receive of the mail box with its progress, and tells how it ended. */
public class MailProgressDialogController extends SingleOperationDialogController {
    private MailProgressPanelController.MailOperation operation;

    @Override
    public int show(Operation operation) {
        this.operation = (MailProgressPanelController.MailOperation) operation;
        return super.show(operation);
    }

    /** The error the run ended with, or null. */
    public Exception getResult() {
        Throwable t = operation == null ? null : operation.getException();
        return t == null ? null : t instanceof Exception ? (Exception) t : new Exception(t);
    }

    public Integer getCompleteMails() {
        return operation == null ? null : operation.getCompleteMails();
    }

    public Integer getFailedMails() {
        return operation == null ? null : operation.getFailedMails();
    }
}
