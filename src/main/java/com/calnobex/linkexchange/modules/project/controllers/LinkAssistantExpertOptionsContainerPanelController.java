/*
 * Keeps one panel's expert-options toggle in step with a flag stored under a fixed key in the
 * application's LinkAssistantParameters map. refreshData loads the flag into the panel, and
 * collectData writes the current toggle back under the same key.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.CommonExpertOptionsContainerPanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

public class LinkAssistantExpertOptionsContainerPanelController<T extends PresentationController> extends CommonExpertOptionsContainerPanelController<T> {

    /**
     * Shared by both directions, so each instance reads and writes exactly one map entry.
     */
    private final String expertOptionsKey;

    public LinkAssistantExpertOptionsContainerPanelController(Class<T> clazz, String expertOptionsKey) {
        super(clazz);
        this.expertOptionsKey = expertOptionsKey;
    }

    @Override
    protected void refreshData() throws Exception {
        super.refreshData();
        // Applied after the inherited refresh, so the stored flag is set last.
        setUseExpertOptions(getAssistantParameters().getExpertOptionsMap().get(expertOptionsKey));
    }

    protected void collectData() {
        getAssistantParameters().getExpertOptionsMap().put(expertOptionsKey, isExpertOptionsEnabled());
    }

    private LinkAssistantParameters getAssistantParameters() {
        // Both casts throw ClassCastException if the application controller or its parameters are
        // of another type.
        return (LinkAssistantParameters) ((ApplicationControllerImpl) getApplicationController()).getParameters();
    }
}
