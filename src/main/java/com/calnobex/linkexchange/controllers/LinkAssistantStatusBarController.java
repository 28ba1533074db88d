/*
 * Application status bar that adds no components of its own and does nothing on refresh.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.ApplicationStatusBarController;

public class LinkAssistantStatusBarController extends ApplicationStatusBarController {

    @Override
    protected void addApplicationUniqueComponents() {

    }

    @Override
    protected void refreshData() {

    }
}
