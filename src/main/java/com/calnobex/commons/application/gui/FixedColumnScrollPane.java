package com.calnobex.commons.application.gui;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The scroll pane of a workspace table: the header stays on top, the empty area takes the table's colour. */
public class FixedColumnScrollPane extends JScrollPane {

    public FixedColumnScrollPane(JTable table) {
        super(table);
        getViewport().setBackground(table.getBackground());
    }
}
