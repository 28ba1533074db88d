package com.calnobex.commons.application.util;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.filechooser.SafeFileChooser;
import com.calnobex.commons.util.csv.CsvWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JFileChooser;

/**
 * Exports what the table shows (its shown columns, its shown rows in their order) to a CSV file the user
 * chooses; the file is first named after the workspace.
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
        CustomizableTable<?> table = tableProvider.getCustomizableTable();
        SafeFileChooser chooser = SafeFileChooser.create();
        String name = nameSupplier.get();
        chooser.setSelectedFile(new File((name == null || name.isEmpty() ? "export" : name) + ".csv"));
        if (chooser.showSaveDialog(table) == JFileChooser.APPROVE_OPTION) {
            List<Object> records = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                records.add(table.getCustomizibleTableModel().getRow(table.convertRowIndexToModel(r)));
            }
            try {
                export(table, records, chooser.getSelectedFile());
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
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
