package com.calnobex.commons.application.modules.widget.widget.chart;

import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.gui.chart.data.XYChartData;

import java.io.File;
import java.io.IOException;

/** Draws a chart into an image file of the report's folder. */
public interface IWidgetChartFactory {

    ImageDescription createChartImage(XYChartData<?> data, File folder, String name, int width, int height) throws IOException;
}
