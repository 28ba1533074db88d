package com.calnobex.linkexchange.modules.mail.controllers;

/** The program's name for the provider of the tab class the add/edit mail template dialog shows. */
public interface AddEditMailTemplateTabControllerInfoProvider
        extends com.calnobex.commons.application.modules.io.email.data.providers.AddEditMailTemplateTabControllerInfoProvider {
}
