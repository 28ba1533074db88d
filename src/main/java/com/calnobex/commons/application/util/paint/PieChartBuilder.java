/*
 * Collects sectors through add; build then draws them clockwise from the top of an ellipse filling
 * the image and writes a PNG named after the name into the folder.
 */
package com.calnobex.commons.application.util.paint;

import com.calnobex.commons.gui.chart.data.PieChartDataItem;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Draws a pie chart of the added sectors into a PNG file in the report's resource folder. */
public class PieChartBuilder {

    private final File folder;
    private final List<PieChartDataItem> items = new ArrayList<>();

    public PieChartBuilder(File folder) {
        this.folder = folder;
    }

    public void add(PieChartDataItem item) {
        items.add(item);
    }

    public ImageDescription build(String name, int width, int height) throws IOException {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = picture.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Shares are taken against this sum, so the percents need not add up to 100; a sum of zero
        // or less draws nothing and leaves the image transparent.
        double total = items.stream().mapToDouble(PieChartDataItem::getPercent).sum();
        // In Java2D arc angles 90 is the top, and lowering the start moves clockwise.
        double start = 90;
        for (PieChartDataItem item : items) {
            double extent = total <= 0 ? 0 : 360 * item.getPercent() / total;
            g.setColor(item.getColor());
            int from = (int) Math.round(start);
            // Both ends are rounded rather than the extent, so neighbouring sectors meet without
            // gaps: percents 1 and 2 give arcs from 90 to -30 and from -30 to -270.
            g.fillArc(0, 0, width, height, from, (int) Math.round(start - extent) - from);
            start -= extent;
        }
        g.dispose();
        String fileName = name + ".png";
        folder.mkdirs();
        ImageIO.write(picture, "png", new File(folder, fileName));
        return new ImageDescription(fileName, width, height);
    }
}
