package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ICountryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The countries and the top-level domains of the backlinks' sites. */
public class LACountryDistributionAndTldsWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private static final int LIMIT = 10;

    private final ICountryDistributionTldsWidgetService service;

    public LACountryDistributionAndTldsWidget(ReportWidgetLocalizer localizer, ICountryDistributionTldsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        if (!service.hasRecords()) {
            appendNoData(builder);
            return;
        }
        List<Object[]> countries = new ArrayList<>();
        for (CountryResult country : service.getCountryDistributions(LIMIT)) {
            countries.add(new Object[]{country.getCountry(), format(country.getValue()), formatPercent(country.getPercent())});
        }
        appendTable(builder, Arrays.asList(header("COUNTRY"), header("BACKLINKS"), header("PERCENT")), countries);
        List<Object[]> tlds = new ArrayList<>();
        for (TLDResult tld : service.getTLDDistribution(LIMIT)) {
            tlds.add(new Object[]{tld.getTld(), format(tld.getValue()), formatPercent(tld.getPercent())});
        }
        appendTable(builder, Arrays.asList(header("TLD"), header("BACKLINKS"), header("PERCENT")), tlds);
    }
}
