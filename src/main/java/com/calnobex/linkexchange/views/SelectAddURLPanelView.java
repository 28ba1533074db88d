/*
 * Shows candidate URLs in a one-column table inside a scroll pane, where the user may select one
 * row. The table's model starts empty, and callers fill and read it through getUrlsTable.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.controllers.SelectAddURLPanelController;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The URLs to choose the one to add from, one a row. */
public class SelectAddURLPanelView extends LocalizedPanel {
    private final CustomizableTable<UnicodeURL> urlsTable = new CustomizableTable<>(new CustomizibleTableModel<>());

    public SelectAddURLPanelView(SelectAddURLPanelController controller) {
        super(new BorderLayout());
        // The single column shows each URL as the text StringUtil.toString gives for it, under the
        // heading of the selectAddUrl.url key.
        urlsTable.addColumn(new CustomizableTableColumn<UnicodeURL, String>("url", new MailStringKey("selectAddUrl.url")) {
            @Override
            public String getValueAt(UnicodeURL url) {
                return StringUtil.toString(url);
            }
        });
        // Single selection, so at most one URL is chosen at a time.
        urlsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(urlsTable), BorderLayout.CENTER);
    }

    public CustomizableTable<UnicodeURL> getUrlsTable() {
        return urlsTable;
    }
}
