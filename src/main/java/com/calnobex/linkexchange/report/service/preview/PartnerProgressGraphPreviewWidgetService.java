/*
 * Produces canned partner-progress graph data for a widget preview. Partner count and difference
 * are fixed at zero, and the chart is one series built from five constant values. The project
 * service given at construction supplies the preview dataset's dates and the all-time start date.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.service.IPartnersProgressGraphWidgetService;

import java.util.Arrays;

public class PartnerProgressGraphPreviewWidgetService implements IPartnersProgressGraphWidgetService {

    /**
     * Five ascending counts, passed to WidgetUtils.createPreviewDataset together with the
     * requested period.
     */
    private final static Integer[] values = {3, 5, 6, 9, 12};

    private ProjectService projectService;

    public PartnerProgressGraphPreviewWidgetService(ProjectService projectService) {
        this.projectService = projectService;
    }



    @Override
    public boolean hasPartners() {
        return true;
    }

    @Override
    public int getPartnersCount() {
        return 0;
    }

    @Override
    public Integer getPartnersDifference(GraphPeriod period) {
        return 0;
    }

    @Override
    public XYChartData<Integer> getPartnersProgressGraphChartData(GraphPeriod period) {
        String[] strings = PartnerPreviewWidgetService.getMarkers();
        // The series takes the first predefined color, so the preview graph has the same color on
        // every call.
        XYDataset dataset = WidgetUtils.createPreviewDataset(Arrays.asList(values), ColorUtil.PREDEFINED_COLORS[0], period, projectService);
        // The chart starts at the period's own date, except for ALL_TIME, which uses the project's
        // entrance date instead.
        XYChartData data = new XYChartData.Builder().addSeriesDataset(dataset)
                                                    .setStartDatePeriod(period != GraphPeriod.ALL_TIME ? period.getDate() : projectService.getEntranceDate())
                                                    .build();
        // The shared marker array is read first; when it is still null, a fixed marker string is
        // passed to LinkAssistantTemplateStringKey, and the chart data is returned either way.
        if (strings == null) {
            LinkAssistantTemplateStringKey.setMarker("AFcerb");
        }
        return data;
    }
}
