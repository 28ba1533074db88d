package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The engines on offer, the project's own custom ones too, each ticked when the project uses it. */
public class UseSearchEnginesPanelController extends PanelController {
    private final List<SearchEngineType> engines = new ArrayList<>();
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"", ""}, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 0;
        }
    };

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        JTable table = new JTable(model);
        table.setTableHeader(null);
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        UseSearchEngineListInfoProvider provider = getNotNullProvider(UseSearchEngineListInfoProvider.class);
        SearchEngineAcceptor acceptor = provider.getSearchEngineAcceptor();
        engines.clear();
        engines.addAll(SearchEngineList.getInstance().getSupportedSearchEngineTypes(acceptor != null ? acceptor : SearchEngineAcceptor.SUPPORTED_DIRECT));
        if (provider.getRegionSearchEngineList() != null) {
            provider.getRegionSearchEngineList().stream().filter(type -> !engines.contains(type)).forEach(engines::add);
        }
        model.setRowCount(0);
        for (SearchEngineType type : engines) {
            model.addRow(new Object[]{provider.getUseSearchEngineList().contains(type), type.getName()});
        }
    }

    @Override
    protected void collectData() {
        List<SearchEngineType> used = new ArrayList<>();
        for (int i = 0; i < engines.size(); i++) {
            if (Boolean.TRUE.equals(model.getValueAt(i, 0))) {
                used.add(engines.get(i));
            }
        }
        getNotNullProvider(UseSearchEngineListInfoProvider.class).setAllUsedSE(used);
    }
}
