package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/** A widget with a title line above its body; helpers to write numbers, tables and the no-data note. */
public abstract class AbstractTitleWidget<S extends IWidgetSettings> implements IWidget {
    private final ReportWidgetLocalizer localizer;
    private final DataFormatter formatter = new DataFormatter();

    protected AbstractTitleWidget(ReportWidgetLocalizer localizer) {
        this.localizer = localizer;
    }

    protected abstract void appendWidgetBody(StringBuilder builder, S settings, ResourceProvider resourceProvider) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    public void appendWidget(StringBuilder builder, IWidgetSettings settings, ResourceProvider provider) throws Exception {
        builder.append("<div class=\"widget ").append(settings.getType().getDefaultId()).append("\">\n");
        if (!(settings instanceof TitledWidgetSettings) || ((TitledWidgetSettings) settings).isShowTitle()) {
            String title = settings instanceof TitledWidgetSettings ? ((TitledWidgetSettings) settings).getTitle() : null;
            builder.append("<h2>").append(escape(title != null ? title : settings.getType().getStringKey().getString())).append("</h2>\n");
        }
        appendWidgetBody(builder, (S) settings, provider);
        builder.append("</div>\n");
    }

    protected ReportWidgetLocalizer getLocalizer() {
        return localizer;
    }

    protected DataFormatter getFormatter() {
        return formatter;
    }

    protected String format(long value) {
        return formatter.format(value);
    }

    protected String format(double value, DecimalFormat format) {
        return formatter.format(value, format);
    }

    protected String format(Date date) {
        return formatter.format(date);
    }

    protected String formatPercent(double percent) {
        return formatter.formatPercent(percent);
    }

    /** The note shown where there is nothing to show. */
    protected String getNoData() {
        return escape(localizer.getCommonString("widget.noData"));
    }

    protected String getHtmlNA() {
        return "n/a";
    }

    /** The icon of a change: up, down or none. */
    protected String getDifferenceIconName(int difference) {
        return difference > 0 ? "up.svg" : difference < 0 ? "down.svg" : "none.svg";
    }

    protected String getDifferenceStyle(int difference) {
        return difference > 0 ? "color:#2e7d32" : difference < 0 ? "color:#c62828" : "";
    }

    /** A table with a header line; the cells are written as text. */
    protected void appendTable(StringBuilder builder, List<String> headers, List<Object[]> rows) {
        builder.append("<table>\n<tr>");
        for (String header : headers) {
            builder.append("<th>").append(escape(header)).append("</th>");
        }
        builder.append("</tr>\n");
        for (Object[] row : rows) {
            builder.append("<tr>");
            for (Object cell : row) {
                builder.append("<td>").append(cell == null ? "" : escape(cell.toString())).append("</td>");
            }
            builder.append("</tr>\n");
        }
        builder.append("</table>\n");
    }

    protected void appendNoData(StringBuilder builder) {
        builder.append("<p class=\"noData\">").append(getNoData()).append("</p>\n");
    }

    /** A column's header: the framework's text for the column's name. */
    protected String header(String name) {
        return localizer.getCommonString("widget.column." + name);
    }

    protected static String escape(String text) {
        return WidgetReportGenerator.escape(text);
    }
}
