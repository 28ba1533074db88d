/*
 * Base for report widgets written as HTML into one shared StringBuilder. appendWidget opens a div
 * classed by the widget type's id, writes an h2 title when the settings allow it, lets the
 * subclass write its body through appendWidgetBody, then closes the div. The helpers format
 * numbers, dates and percents through the widget's own DataFormatter, build tables whose text is
 * escaped, and fetch localized texts through the ReportWidgetLocalizer.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/** A widget with a title line above its body; helpers to write numbers, tables and the no-data note. */
public abstract class AbstractTitleWidget<S extends IWidgetSettings> implements IWidget {
    private final ReportWidgetLocalizer localizer;
    /**
     * One formatter per widget instance, shared by every format helper.
     */
    private final DataFormatter formatter = new DataFormatter();

    protected AbstractTitleWidget(ReportWidgetLocalizer localizer) {
        this.localizer = localizer;
    }

    /**
     * Writes between the title and the closing tag; the settings arrive already cast to S.
     */
    protected abstract void appendWidgetBody(StringBuilder builder, S settings, ResourceProvider resourceProvider) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    public void appendWidget(StringBuilder builder, IWidgetSettings settings, ResourceProvider provider) throws Exception {
        // The type's default id goes into the class attribute unescaped.
        builder.append("<div class=\"widget ").append(settings.getType().getDefaultId()).append("\">\n");
        // Settings that are not TitledWidgetSettings always get a title; titled ones only when
        // showTitle is set, and a null title falls back to the type's localized name.
        if (!(settings instanceof TitledWidgetSettings) || ((TitledWidgetSettings) settings).isShowTitle()) {
            String title = settings instanceof TitledWidgetSettings ? ((TitledWidgetSettings) settings).getTitle() : null;
            builder.append("<h2>").append(escape(title != null ? title : settings.getType().getStringKey().getString())).append("</h2>\n");
        }
        // The cast is unchecked: the caller must pass settings of the class the subclass expects.
        appendWidgetBody(builder, (S) settings, provider);
        // If the body throws, the exception passes out and this closing tag is not written.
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
        // Escaped because the localized note goes straight into HTML.
        return escape(localizer.getCommonString("widget.noData"));
    }

    protected String getHtmlNA() {
        return "n/a";
    }

    /** The icon of a change: up, down or none. */
    protected String getDifferenceIconName(int difference) {
        // 3 gives up.svg, -2 down.svg, 0 none.svg.
        return difference > 0 ? "up.svg" : difference < 0 ? "down.svg" : "none.svg";
    }

    protected String getDifferenceStyle(int difference) {
        // Green for a rise, red for a fall, no style for no change.
        return difference > 0 ? "color:#2e7d32" : difference < 0 ? "color:#c62828" : "";
    }

    /** A table with a header line; the cells are written as text. */
    protected void appendTable(StringBuilder builder, List<String> headers, List<Object[]> rows) {
        // Headers and cell texts are escaped, a null cell is left empty, and rows are written as
        // they come, whatever their length against the headers.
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

    /** A table of the chosen columns: each record's value in each column, a date written as a date. */
    protected <R, C extends WidgetColumn> void appendColumnsTable(StringBuilder builder, List<? extends C> columns, List<R> records,
            BiFunction<? super R, ? super C, ?> value) {
        List<String> headers = new ArrayList<>();
        for (C column : columns) {
            // Headers come from the localizer by each column's enum name.
            headers.add(header(column.name()));
        }
        List<Object[]> rows = new ArrayList<>();
        for (R record : records) {
            List<Object> row = new ArrayList<>();
            for (C column : columns) {
                // value is called once per record and column; a Date is formatted here, and any
                // other cell is turned to text by appendTable.
                Object cell = value.apply(record, column);
                row.add(cell instanceof Date ? format((Date) cell) : cell);
            }
            rows.add(row.toArray());
        }
        appendTable(builder, headers, rows);
    }

    /** A table of shares: each entry's name, its count and its percent of the whole. */
    protected <V extends ValuePercent> void appendPercentTable(StringBuilder builder, String nameHeader, String countHeader, List<V> values,
            Function<? super V, ?> name) {
        List<Object[]> rows = new ArrayList<>();
        for (V value : values) {
            rows.add(row(name.apply(value), value));
        }
        // The percent column's header uses the key widget.column.PERCENT.
        appendTable(builder, Arrays.asList(nameHeader, countHeader, header("PERCENT")), rows);
    }

    /** A share's row: its name, its count and its percent. */
    protected Object[] row(Object name, ValuePercent value) {
        // The int count widens to long for format(long).
        return new Object[]{name, format(value.getValue()), formatPercent(value.getPercent())};
    }

    protected void appendNoData(StringBuilder builder) {
        builder.append("<p class=\"noData\">").append(getNoData()).append("</p>\n");
    }

    /** A column's header: the framework's text for the column's name. */
    protected String header(String name) {
        // Not escaped here; appendTable escapes headers when it writes them.
        return localizer.getCommonString("widget.column." + name);
    }

    protected static String escape(String text) {
        return WidgetReportGenerator.escape(text);
    }
}
