/*
 * Status bar that leaves the info bar and data refresh empty and adds the webinar component as its
 * only application-specific part.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.controllers.ApplicationStatusBarController;

public class LinkAssistantStatusBarController extends ApplicationStatusBarController {
    public LinkAssistantStatusBarController() {
    }

    /**
     * Empty overrides: no info bar is built, and refreshData does nothing.
     */
    protected void addInfoBar() {
    }

    protected void refreshData() {
    }

    protected void addApplicationUniqueComponents() {
        this.addWebinarComponent();
    }
}
