package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.gui.chart.data.XYDataset;

import java.awt.Color;
import java.util.Date;
import java.util.List;

/** Helpers of the widgets. */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * A preview's line: the sample values spread evenly over the period up to now (all time starts when the
     * project was made).
     */
    public static <V extends Number> XYDataset<V> createPreviewDataset(List<V> values, Color color, GraphPeriod period, ProjectService projectService) {
        XYDataset<V> dataset = new XYDataset<>(color);
        long end = System.currentTimeMillis();
        Date entrance = projectService != null ? projectService.getEntranceDate() : null;
        long start = period != GraphPeriod.ALL_TIME ? period.getDate().getTime() : entrance != null ? entrance.getTime() : end;
        for (int i = 0; i < values.size(); i++) {
            dataset.put(new Date(values.size() == 1 ? end : start + (end - start) * i / (values.size() - 1)), values.get(i));
        }
        return dataset;
    }
}
