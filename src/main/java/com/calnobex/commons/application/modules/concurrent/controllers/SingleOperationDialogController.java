package com.calnobex.commons.application.modules.concurrent.controllers;

/** The single-operation dialog of the transactional screens; it runs the operation like the plain one. */
public class SingleOperationDialogController
        extends com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController {
}
