package com.calnobex.commons.application.util;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.mvc.controllers.AbstractController;
import com.calnobex.commons.util.csv.CsvWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

/**
 * The export button of a list screen: opens the export wizard over the screen's records, the file first named after
 * the workspace. Where the program has no exporter, the wizard writes what the table shows (its shown columns, the
 * rows in the table's order) to a CSV file ({@link #export}).
 */
public class ExportTableColumnsActionListener implements ActionListener {

    private final CustomizableTableInfoProvider<?> tableProvider;
    private final Supplier<String> nameSupplier;

    public ExportTableColumnsActionListener(CustomizableTableInfoProvider<?> tableProvider, Supplier<String> nameSupplier) {
        this.tableProvider = tableProvider;
        this.nameSupplier = nameSupplier;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportWizardDialogController dialog = ((AbstractController) tableProvider).createDialog(ExportWizardDialogController.class);
        String name = nameSupplier.get();
        dialog.setFileName(name == null || name.isEmpty() ? "export" : name);
        dialog.show();
    }

    /** Writes the records' values in the table's shown columns, with the column names first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void export(CustomizableTable<?> table, List<?> records, File file) throws IOException {
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            CsvWriter csv = new CsvWriter(out);
            for (int c = 0; c < table.getColumnCount(); c++) {
                csv.write(table.getColumnName(c));
            }
            csv.endRecord();
            for (Object record : records) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    CustomizableTableColumn column = table.getCustomizibleTableModel().getColumn(table.convertColumnIndexToModel(c));
                    csv.write(column.getStringValueAt(record));
                }
                csv.endRecord();
            }
            csv.close();
        }
    }
}
