/*
 * Feeds the partner progress graph: the current partner count, the change over a graph period and
 * integer chart data for that period.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYChartData;

import org.jetbrains.annotations.Nullable;

public interface IPartnersProgressGraphWidgetService extends IHasPartnersWidgetService {

    int getPartnersCount();

    /**
     * May return null, so callers must handle a missing difference.
     */
    @Nullable
    Integer getPartnersDifference(GraphPeriod graphPeriod);

    XYChartData<Integer> getPartnersProgressGraphChartData(GraphPeriod graphPeriod);
}
