package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.application.modules.dynatags.CTagFactory;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes records as CSV, an HTML table or SQL inserts. The records come from the template expression
 * {@link #getDefineTagExpression()} over the report data (variable {@code data}); each column's
 * expression reads one record (variable {@code item}).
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
        AdvRootTag root = new AdvRootTag(new CTagFactory(), "");
        root.putVar(DATA_VAR, data);
        List<ExportColumn> columns = getExportColumns(settings);
        List<String> titles = new ArrayList<>();
        for (ExportColumn column : columns) {
            titles.add(column.getTitle());
            if (column.getValueId() != null) {
                titles.add(column.getTitle());
            }
        }
        ExportType type = settings.getExportType();
        if (type == ExportType.HTML) {
            out.write("<html><head><title>" + html(getHTMLExportTitle().getString()) + "</title></head><body><table>\n");
        }
        if (type != ExportType.SQL) {
            writeRow(type, titles, out, true);
        }
        for (Object item : (Iterable<?>) root.evaluate(getDefineTagExpression())) {
            root.putVar(ITEM_VAR, item);
            List<String> cells = new ArrayList<>();
            for (ExportColumn column : columns) {
                cells.add(text(root.evaluate(column.getId())));
                if (column.getValueId() != null) {
                    cells.add(text(root.evaluate(column.getValueId())));
                }
            }
            if (type == ExportType.SQL) {
                out.write("INSERT INTO " + sqlName(name) + " (" + sqlNames(titles) + ") VALUES (" + sqlValues(cells) + ");\n");
            } else {
                writeRow(type, cells, out, false);
            }
        }
        if (type == ExportType.HTML) {
            out.write("</table></body></html>\n");
        }
    }

    private static void writeRow(ExportType type, List<String> cells, Writer out, boolean header) throws IOException {
        StringBuilder row = new StringBuilder(type == ExportType.HTML ? "<tr>" : "");
        for (int i = 0; i < cells.size(); i++) {
            String cell = cells.get(i);
            if (type == ExportType.HTML) {
                row.append(header ? "<th>" : "<td>").append(html(cell)).append(header ? "</th>" : "</td>");
            } else {
                row.append(i > 0 ? "," : "").append('"').append(cell.replace("\"", "\"\"")).append('"');
            }
        }
        out.write(row.append(type == ExportType.HTML ? "</tr>\n" : "\n").toString());
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String sqlName(String s) {
        return '"' + String.valueOf(s).replace("\"", "\"\"") + '"';
    }

    private static String sqlNames(List<String> names) {
        List<String> quoted = new ArrayList<>();
        names.forEach(n -> quoted.add(sqlName(n)));
        return String.join(", ", quoted);
    }

    private static String sqlValues(List<String> values) {
        List<String> quoted = new ArrayList<>();
        values.forEach(v -> quoted.add("'" + v.replace("'", "''") + "'"));
        return String.join(", ", quoted);
    }
}
