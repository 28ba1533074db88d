/*
 * Shows a two-column table of engines, each row a tick box and a name, for the
 * UseSearchEngineListInfoProvider found with getNotNullProvider. refreshData builds the offered
 * list and ticks the engines in use. collectData replaces the provider's used engines with the
 * ticked ones. The engines list and the table rows share one index, which getTicked relies on to
 * map ticks back to engine types.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The engines on offer, the project's own custom ones too, each ticked when the project uses it. */
public class UseSearchEnginesPanelController extends PanelController {
    /**
     * Row i of the model always describes engines.get(i); show rebuilds both together, and the
     * table has no row sorter, so the indexes stay in step.
     */
    private final List<SearchEngineType> engines = new ArrayList<>();
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"", ""}, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean for column 0 makes JTable draw and edit that column as check boxes.
            return column == 0 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the tick column is editable; the names are read-only.
            return column == 0;
        }
    };

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        JTable table = new JTable(model);
        // The header is removed, and the tick column is capped at 30 pixels so the name column
        // takes the rest of the width.
        table.setTableHeader(null);
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        UseSearchEngineListInfoProvider provider = getNotNullProvider(UseSearchEngineListInfoProvider.class);
        SearchEngineAcceptor acceptor = provider.getSearchEngineAcceptor();
        // Offered engines come from SearchEngineList filtered by the provider's acceptor, or by
        // SUPPORTED_DIRECT when it has none. Region engines not already offered are appended in
        // their own order: supported [A, B] and region [B, C] give [A, B, C].
        List<SearchEngineType> offered = new ArrayList<>(SearchEngineList.getInstance().getSupportedSearchEngineTypes(acceptor != null ? acceptor : SearchEngineAcceptor.SUPPORTED_DIRECT));
        if (provider.getRegionSearchEngineList() != null) {
            provider.getRegionSearchEngineList().stream().filter(type -> !offered.contains(type)).forEach(offered::add);
        }
        show(offered, provider.getUseSearchEngineList());
    }

    /** Lists the engines, each ticked when it is among the ticked ones. */
    protected void show(List<SearchEngineType> offered, Collection<SearchEngineType> ticked) {
        engines.clear();
        engines.addAll(offered);
        model.setRowCount(0);
        for (SearchEngineType type : engines) {
            // A used engine that is not offered gets no row, so it leaves the used list when
            // collectData runs.
            model.addRow(new Object[]{ticked.contains(type), type.getName()});
        }
    }

    /** The engines the user ticked. */
    protected List<SearchEngineType> getTicked() {
        List<SearchEngineType> ticked = new ArrayList<>();
        for (int i = 0; i < engines.size(); i++) {
            // Boolean.TRUE.equals treats a null cell as unticked.
            if (Boolean.TRUE.equals(model.getValueAt(i, 0))) {
                ticked.add(engines.get(i));
            }
        }
        return ticked;
    }

    @Override
    protected void collectData() {
        getNotNullProvider(UseSearchEngineListInfoProvider.class).setAllUsedSE(getTicked());
    }
}
