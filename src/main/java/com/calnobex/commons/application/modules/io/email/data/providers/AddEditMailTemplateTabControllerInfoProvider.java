package com.calnobex.commons.application.modules.io.email.data.providers;

/** Gives the tab controller class that the add/edit mail template dialog shows. */
public interface AddEditMailTemplateTabControllerInfoProvider {
    Class<?> getAddEditMailTemplateTabController();
}
