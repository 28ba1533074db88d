package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.application.modules.dynatags.CTagFactory;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes records as CSV, an HTML table or SQL inserts through a template: {@link #createTemplate} makes it from the
 * exporter's columns (its define tag first, then one row a record of the report data, in the variable {@code data});
 * each column's expression reads one record (variable {@code item}). An export template is such a text, kept and
 * edited by the user, and exported by {@link #export(String, ExportTableReportData, Writer)}.
 */
public abstract class AdvTemplateColumnsExporter<T> {
    public static final String DATA_VAR = "data";
    public static final String ITEM_VAR = "item";

    private final String id;
    private final String name;

    protected AdvTemplateColumnsExporter(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    protected abstract String getDefineTagExpression();

    public abstract List<ExportColumn> getExportColumns(ExportSettings settings);

    protected abstract StringKey getHTMLExportTitle();

    public void export(ExportSettings settings, ExportTableReportData<T> data, Writer out) throws TagException, IOException {
        export(createTemplate(settings), data, out);
    }

    public void export(String template, ExportTableReportData<T> data, Writer out) throws TagException, IOException {
        AdvRootTag root = new AdvRootTag(new CTagFactory(), template);
        root.putVar(DATA_VAR, data);
        out.write(root.transform());
    }

    /** The template of an export of the type: the column titles, then a row of the columns' values for each record. */
    public String createTemplate(ExportSettings settings) throws TagException {
        ExportType type = settings.getExportType();
        List<String> titles = new ArrayList<>();
        List<String> cells = new ArrayList<>();
        for (ExportColumn column : getExportColumns(settings)) {
            titles.add(text(column.getTitle()));
            cells.add(cell(type, text(column.getId())));
            if (column.getValueId() != null) {
                titles.add(text(column.getTitle()));
                cells.add(cell(type, column.getValueId()));
            }
        }
        StringBuilder template = new StringBuilder(text(getDefineTagExpression()));
        if (type == ExportType.HTML) {
            template.append("<html><head><title>").append(html(getHTMLExportTitle().getString()))
                    .append("</title></head><body><table>\n<tr>");
            titles.forEach(title -> template.append("<th>").append(html(title)).append("</th>"));
            template.append("</tr>\n");
        } else if (type == ExportType.CSV) {
            List<String> quoted = new ArrayList<>();
            titles.forEach(title -> quoted.add('"' + title.replace("\"", "\"\"") + '"'));
            template.append(String.join(",", quoted)).append('\n');
        }
        ForEachTagImpl rows = new ForEachTagImpl(DATA_VAR + ".records", ITEM_VAR);
        template.append(rows.getStartRepresentation());
        if (type == ExportType.HTML) {
            template.append("<tr>").append(String.join("", cells)).append("</tr>");
        } else if (type == ExportType.CSV) {
            template.append(String.join(",", cells));
        } else {
            List<String> names = new ArrayList<>();
            titles.forEach(title -> names.add('"' + title.replace("\"", "\"\"") + '"'));
            template.append("INSERT INTO \"").append(text(name)).append("\" (").append(String.join(", ", names))
                    .append(") VALUES (").append(String.join(", ", cells)).append(");");
        }
        return template.append('\n').append(rows.getEndRepresentation()).append(type == ExportType.HTML ? "</table></body></html>\n" : "").toString();
    }

    /** A cell of a column's value; an empty expression gives an empty cell. */
    private static String cell(ExportType type, String expression) throws TagException {
        if (type == ExportType.HTML) {
            return "<td>" + (expression.isEmpty() ? "" : new EchoTag(expression, true).getRepresentation()) + "</td>";
        }
        String quote = type == ExportType.CSV ? "\"" : "'";
        String method = type == ExportType.CSV ? ".csv(" : ".sql(";
        return quote + (expression.isEmpty() ? "" : new EchoTag(DATA_VAR + method + expression + ")").getRepresentation()) + quote;
    }

    /** A text of the exporter; one it leaves unset counts as empty. */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
