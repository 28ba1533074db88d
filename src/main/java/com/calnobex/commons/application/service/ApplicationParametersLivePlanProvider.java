package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.license.LivePlanProvider;

/**
 * The live plan as the application's parameters know it. The free edition keeps no plan in its parameters, so the
 * plan counts as run out.
 */
public class ApplicationParametersLivePlanProvider implements LivePlanProvider {
    private final ApplicationParametersService parametersService;

    public ApplicationParametersLivePlanProvider(ApplicationParametersService parametersService) {
        this.parametersService = parametersService;
    }

    @Override
    public boolean isLivePlanExpired() {
        return true;
    }
}
