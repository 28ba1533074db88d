package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportFindPartnersOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The engines the page offers (the project's custom ones too), each ticked when the import asks it; the import asks the ticked ones. */
public class ImportSelectSearchEnginesPanelController extends PanelController {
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
    private ImportFindPartnersOperation operation;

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
        operation = (ImportFindPartnersOperation) getNotNullProvider(ImportInfoProvider.class).getImportOperation();
        SearchEngineAcceptor acceptor = getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor();
        engines.clear();
        engines.addAll(SearchEngineList.getInstance().getSupportedSearchEngineTypes(acceptor));
        LinkAssistantProject project = (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        for (SearchEngineType type : project.getRegionSearchEngineList().getList()) {
            if (acceptor.accept(type) && !engines.contains(type)) {
                engines.add(type);
            }
        }
        model.setRowCount(0);
        for (SearchEngineType type : engines) {
            model.addRow(new Object[]{operation.getSearchEngines().contains(type), type.getName()});
        }
    }

    @Override
    protected void collectData() {
        List<SearchEngineType> selected = new ArrayList<>();
        for (int i = 0; i < engines.size(); i++) {
            if (Boolean.TRUE.equals(model.getValueAt(i, 0))) {
                selected.add(engines.get(i));
            }
        }
        operation.setSearchEngines(selected);
    }
}
