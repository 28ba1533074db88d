package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.factors.data.SEOFactorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collection;

/** The factors a new project checks: the default page factors and the default domain factors. */
public class ProjectSearchEnginesFactors implements UseSearchEngineFactorList.DefaultSearchEnginesFactors {
    @Override
    public Collection<? extends SearchEngineFactorType> getPageFactors() {
        return LinkAssistantProject.DEFAULT_FACTOR_TYPES;
    }

    @Override
    public Collection<? extends SearchEngineFactorType> getDomainFactors() {
        return SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS;
    }
}
