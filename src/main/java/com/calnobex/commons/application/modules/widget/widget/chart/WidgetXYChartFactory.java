/*
 * Draws time series as step lines into a PNG. It fixes the time span and the largest value, then
 * draws gray axes labelled with the top value and the start and end dates. Each dataset's entries
 * are traced in entrySet order with horizontal-then-vertical segments. The image goes to
 * folder/name.png, and the returned description carries that file name and the given size.
 */
package com.calnobex.commons.application.modules.widget.widget.chart;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.service.DataFormatter;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

/** Draws the lines of a chart over time as a PNG: the period's dates across, the values up, with the axes' ends labelled. */
public class WidgetXYChartFactory implements IWidgetChartFactory {
    private static final int MARGIN = 40;

    private final WidgetColorScheme colorScheme;
    private final DataFormatter formatter;

    public WidgetXYChartFactory(WidgetColorScheme colorScheme, DataFormatter formatter) {
        this.colorScheme = colorScheme;
        this.formatter = formatter;
    }

    @Override
    public ImageDescription createChartImage(XYChartData<?> data, File folder, String name, int width, int height) throws IOException {
        // Without a period start, the earliest first key of any dataset is used, or the current
        // time if every dataset is empty.
        long start = data.getStartDatePeriod() != null ? data.getStartDatePeriod().getTime() : firstDate(data);
        // Kept at least one millisecond past start so the x formula never divides by zero.
        long end = Math.max(start + 1, data.getEndDatePeriod().getTime());
        // Starting at 1 keeps y from dividing by zero, and an all-zero chart draws flat on the
        // bottom axis.
        double max = 1;
        for (XYDataset<?> dataset : data.getSeriesDatasets()) {
            for (Number value : dataset.values()) {
                max = Math.max(max, value.doubleValue());
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.GRAY);
        // Plot box: for example, 400 by 200 gives left 40, right 390, top 10 and bottom 180,
        // leaving the lowest 20 pixels for the date labels.
        int left = MARGIN, bottom = height - 20, right = width - 10, top = 10;
        g.drawLine(left, bottom, right, bottom);
        g.drawLine(left, top, left, bottom);
        g.drawString(formatter.format((long) max), 2, top + 10);
        g.drawString(formatter.format(new Date(start)), left, height - 4);
        String endLabel = formatter.format(new Date(end));
        g.drawString(endLabel, right - g.getFontMetrics().stringWidth(endLabel), height - 4);
        g.setStroke(new BasicStroke(2));
        int series = 0;
        for (XYDataset<?> dataset : data.getSeriesDatasets()) {
            g.setColor(dataset.getColor() != null ? dataset.getColor() : colorScheme.getWidgetPieChartSector(series));
            int px = -1, py = -1;
            Number previous = null;
            for (Map.Entry<Date, ? extends Number> e : dataset.entrySet()) {
                long t = e.getKey().getTime();
                // Entries before start are skipped, but the last one is carried so the line enters
                // at the left axis with that value.
                if (t < start) {
                    previous = e.getValue();
                    continue;
                }
                if (px < 0 && previous != null) {
                    px = left;
                    py = y(previous, max, top, bottom);
                }
                // Times past end are clamped to the right edge. For example, start 0, end 1000, t
                // 250 and a plot from 40 to 390 give 40 + 87500 / 1000 = 127 with long division.
                int x = left + (int) ((Math.min(t, end) - start) * (right - left) / (end - start));
                int y = y(e.getValue(), max, top, bottom);
                // Draws flat at the previous value up to x, then vertically to the new value.
                if (px >= 0) {
                    g.drawLine(px, py, x, py);
                    g.drawLine(x, py, x, y);
                }
                px = x;
                py = y;
            }
            // Carries the last value on to the right edge.
            if (px >= 0 && px < right) {
                g.drawLine(px, py, right, py);
            }
            series++;
        }
        g.dispose();
        folder.mkdirs();
        String fileName = name + ".png";
        ImageIO.write(image, "png", new File(folder, fileName));
        return new ImageDescription(fileName, width, height);
    }

    /**
     * For example, value 50, max 100, top 10 and bottom 180 give 180 - 85 = 95.
     */
    private static int y(Number value, double max, int top, int bottom) {
        return bottom - (int) (value.doubleValue() / max * (bottom - top));
    }

    private static long firstDate(XYChartData<?> data) {
        long first = System.currentTimeMillis();
        for (XYDataset<?> dataset : data.getSeriesDatasets()) {
            if (!dataset.isEmpty()) {
                first = Math.min(first, dataset.firstKey().getTime());
            }
        }
        return first;
    }
}
