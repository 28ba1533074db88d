package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Settings of the widget with two parts: the countries of the linking sites and their top-level domains. */
public class CountryDistributionTldsWidgetSettings extends TitledWidgetSettings {
    private String countryDistributionTitle;
    private String tldsTitle;

    public CountryDistributionTldsWidgetSettings() {
        super(WidgetType.COUNTRY_DISTRIBUTION_TLDS);
    }

    public String getCountryDistributionTitle() {
        return countryDistributionTitle;
    }

    public void setCountryDistributionTitle(String countryDistributionTitle) {
        this.countryDistributionTitle = countryDistributionTitle;
    }

    public String getTldsTitle() {
        return tldsTitle;
    }

    public void setTldsTitle(String tldsTitle) {
        this.tldsTitle = tldsTitle;
    }
}
