/*
 * Wraps the given table of created records in a scroll pane that fills the panel. It hands back
 * the same table so that a controller can fill it and read its ticks.
 */
package com.calnobex.commons.application.modules.csv.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** The records the import made, to tick the ones to keep. */
public class ImportCSVSelectFoundDataPanelView<T> extends LocalizedPanel {
    private final CreatedImportTable<T> foundURLsTable;

    public ImportCSVSelectFoundDataPanelView(CreatedImportTable<T> foundURLsTable) {
        super(new BorderLayout());
        this.foundURLsTable = foundURLsTable;
        add(new JScrollPane(foundURLsTable), BorderLayout.CENTER);
    }

    public CreatedImportTable<T> getFoundURLsTable() {
        return foundURLsTable;
    }
}
