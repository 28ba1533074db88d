/*
 * The CSV import wizard dialog, holding the state its pages share: the file and its text, the rows
 * and column mapping, the records the import made, and a record count. refreshData resets all of
 * it. finish removes the made records from their parent lists unless the result is OK. The static
 * parse method turns text into rows and is used by the separator page.
 */
package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The CSV import wizard: it keeps the chosen file and its text, the rows and the column each CSV column fills,
 * the records made from them and how many records the project held before.
 */
public abstract class ImportCSVSettings<T> extends WizardDialogController {
    private File file;
    private String text = "";
    private SelectedImportedColumnData selectedImportedColumnData;
    private List<T> importedRecords = new ArrayList<>();
    private int recordInProject;

    protected ImportCSVSettings(Class<? extends WizardPanelController> firstControllerClass, StringKey title, String dialogName) {
        super(firstControllerClass, title, dialogName);
    }

    @Override
    protected void refreshData() {
        file = null;
        text = "";
        selectedImportedColumnData = null;
        importedRecords = new ArrayList<>();
        recordInProject = 0;
    }

    /** A wizard given up takes the records its import made out of the lists they joined. */
    @Override
    protected boolean finish(int result) {
        if (result != OK) {
            for (T record : importedRecords) {
                // Only records whose parent is a RecordList are removed; any other entries are
                // left as they are.
                if (record instanceof Record && ((Record) record).getParent() instanceof RecordList) {
                    ((RecordList<?>) ((Record) record).getParent()).remove(record);
                }
            }
        }
        return super.finish(result);
    }

    /** The records of a CSV text: values split by the separator; a quoted value may hold separators, quotes ("") and line breaks. */
    public static List<String[]> parse(String text, char separator) {
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder value = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                // Inside quotes, a doubled quote becomes one literal quote and the index skips the
                // second one; for example, "a""b" gives a"b.
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    value.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    value.append(c);
                }
            } else if (c == '"') {
                // A quote outside quoted text starts quoting anywhere in a value, not only at its
                // start. The quote character itself is not kept.
                quoted = true;
            } else if (c == separator) {
                row.add(value.toString());
                value.setLength(0);
            } else if (c == '\n' || c == '\r') {
                // CRLF counts as one break: the LF is skipped, so no empty row follows.
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                row.add(value.toString());
                value.setLength(0);
                addRow(rows, row);
                row = new ArrayList<>();
            } else {
                value.append(c);
            }
        }
        // The last value and row are added after the loop, so text without a final line break
        // keeps its last row. A trailing break leaves a blank row, which addRow drops.
        row.add(value.toString());
        addRow(rows, row);
        return rows;
    }

    private static void addRow(List<String[]> rows, List<String> row) {
        // row always holds at least one value here. A single blank value is a blank line and is
        // dropped, but a row of several empty values, such as ",", is kept.
        if (row.size() > 1 || !row.get(0).trim().isEmpty()) {
            rows.add(row.toArray(new String[0]));
        }
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public SelectedImportedColumnData getSelectedImportedColumnData() {
        return selectedImportedColumnData;
    }

    public void setSelectedImportedColumnData(SelectedImportedColumnData selectedImportedColumnData) {
        this.selectedImportedColumnData = selectedImportedColumnData;
    }

    public List<T> getImportedRecords() {
        return importedRecords;
    }

    public void setImportedRecords(List<T> importedRecords) {
        this.importedRecords = importedRecords;
    }

    public int getRecordInProject() {
        return recordInProject;
    }

    public void setRecordInProject(int recordInProject) {
        this.recordInProject = recordInProject;
    }
}
