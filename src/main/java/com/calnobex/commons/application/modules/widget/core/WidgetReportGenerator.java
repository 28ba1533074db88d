/*
 * Turns a widget report into one HTML page inside a folder that it empties first. The factory
 * makes each of the report's widgets from its type, and each appends its markup to one buffer in
 * report order. appendResources then copies extra files, and the page is saved as report.html in
 * UTF-8, matching its meta charset. ResourceProvider gives the widgets that folder for their
 * images.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;

/** Writes a widget report as one HTML page: each widget appends its part, its images go beside the page. */
public class WidgetReportGenerator implements ReportGenerator {
    public static final String REPORT_FILE_NAME = "report.html";

    private final IWidgetFactory factory;
    private final boolean isImagesDebugged;

    public WidgetReportGenerator(IWidgetFactory factory, boolean isImagesDebugged) {
        this.factory = factory;
        this.isImagesDebugged = isImagesDebugged;
    }

    @Override
    public File generate(IReportTemplate template, File folder) throws Exception {
        IWidgetReportSettings report = (IWidgetReportSettings) template;
        // Everything already in the folder is deleted, so the folder must hold nothing but the
        // report.
        IOUtils.deleteFolder(folder);
        folder.mkdirs();
        ResourceProvider provider = new ResourceProvider(folder);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>")
                .append(escape(report.getName())).append("</title></head><body>\n");
        for (IWidgetSettings widgetSettings : report.getWidgets()) {
            factory.createWidget(report, widgetSettings.getType()).appendWidget(html, widgetSettings, provider);
            html.append('\n');
        }
        html.append("</body></html>\n");
        // Runs after every widget has been written, with an empty images URL, and does nothing
        // unless a subclass overrides it.
        appendResources(folder, "", isImagesDebugged);
        File file = new File(folder, REPORT_FILE_NAME);
        IOUtils.save(file, html.toString(), "UTF-8");
        return file;
    }

    /** Copies the files the program's widgets refer to into the report's folder. */
    protected void appendResources(File reportsFolder, String imagesUrl, boolean isImagesDebugged) throws IOException {
    }

    public static String escape(String text) {
        // Ampersands are replaced first, or the entities added afterwards would be escaped a
        // second time. For example, a<b & c becomes a&lt;b &amp; c, and null becomes an empty
        // string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
