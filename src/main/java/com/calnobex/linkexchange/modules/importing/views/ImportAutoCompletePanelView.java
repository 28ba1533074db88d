/*
 * Shows every link-exchange program known to the form descriptions in a table with a narrow first
 * column and a name column. A row of select-all and select-none buttons sits under the table. The
 * table's model is filled once, in its constructor, from the available form descriptions, and
 * selectAll then marks or clears every row of that model. The buttons are only created and exposed
 * here, through getters, for the code that wires them.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/** The link-exchange scripts whose submission forms an import looks for, each with a check box. */
public class ImportAutoCompletePanelView extends LocalizedPanel {
    private final ProgramsTable programsTable = new ProgramsTable();
    private final LocalizedButton selectAllButton = new LocalizedButton(new ImportStringKey("programs.selectAll"), "selectAll");
    private final LocalizedButton selectNoneButton = new LocalizedButton(new ImportStringKey("programs.selectNone"), "selectNone");

    public ImportAutoCompletePanelView() {
        super(new BorderLayout(4, 4));
        add(new JScrollPane(programsTable), BorderLayout.CENTER);
        LocalizedPanel buttons = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(selectAllButton);
        buttons.add(selectNoneButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public ProgramsTable getProgramsTable() {
        return programsTable;
    }

    public LocalizedButton getSelectAllButton() {
        return selectAllButton;
    }

    public LocalizedButton getSelectNoneButton() {
        return selectNoneButton;
    }

    /**
     * Its constructor is package-private, so only code in this package creates the table.
     */
    public static class ProgramsTable extends CustomizableTable<AutoCompleteFormDescription> {
        ProgramsTable() {
            super(new SelectableTableModel<>());
            // The first column shows model column 0 at a width of 24 pixels, next to the program
            // names.
            addColumn(new TableColumn(0, 24));
            addColumn(new CustomizableTableColumn<AutoCompleteFormDescription, String>("program", new ImportStringKey("programs.name")) {
                @Override
                public String getValueAt(AutoCompleteFormDescription record) {
                    return record.getProgramName();
                }
            });
            // Rows are loaded once, when the table is built.
            model.setData(Arrays.asList(AutoCompleteFormDescription.getAvailableFormsDescription()));
        }

        public void selectAll(boolean selected) {
            // The cast holds because the constructor always passes a SelectableTableModel to
            // super.
            SelectableTableModel<AutoCompleteFormDescription> selectable = (SelectableTableModel<AutoCompleteFormDescription>) model;
            for (AutoCompleteFormDescription program : selectable.getRows()) {
                // Every row gets the same state, so true ticks all programs and false clears them.
                // An empty model does nothing.
                selectable.setSelected(program, selected);
            }
        }
    }
}
