/*
 * Shows the project's domain strength in a label above a read-only, headerless three-column table
 * that lists each domain factor the project uses with its name, last value and check date.
 * refreshData reads the project's domain popularity history and attaches a listener once per
 * history object, so that each later modification runs refreshData again on the dispatch thread.
 * It then rebuilds every row from scratch.
 */
package com.calnobex.commons.application.modules.factors.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.factors.data.DomainStrengthUtil;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.factors.SearchEngineFactorType;

import java.awt.BorderLayout;
import java.text.DateFormat;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The project's domain strength and the last checked value of each domain factor the project uses; shown anew when a value is added. */
public class CommmonDomainStrengthPanelController extends PanelController {
    private final JLabel strengthLabel = new JLabel();
    /**
     * The history that last got a listener; comparing against it keeps refreshData from adding
     * another listener each time it runs on the same history.
     */
    private PopularityHistoryMap shownHistory;
    /**
     * Three unnamed columns (name, value, date), and no cell can be edited.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"", "", ""}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(strengthLabel, BorderLayout.NORTH);
        JTable table = new JTable(model);
        table.setTableHeader(null);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        WebProject project = (WebProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        PopularityHistoryMap history = project.getDomainPopularityHistoryMap();
        // This is an identity check, not equals, so only a different history object gets a
        // listener, and repeated refreshes of the same one add none.
        if (history != null && history != shownHistory) {
            shownHistory = history;
            // The listener hands refreshData to the dispatch thread because refreshData changes
            // the Swing label and table model.
            history.addRecordModifiedListener(e -> ThreadSafeUtil.runInDispatchThread(this::refreshData));
        }
        // getStrength gives -1 for a null history or an unchecked rank, which is shown as a dash;
        // any other value goes through NUMBER_0_00_FORMAT.
        double strength = DomainStrengthUtil.getStrength(history);
        strengthLabel.setText(strength == -1 ? "-" : FormatUtil.NUMBER_0_00_FORMAT.format(strength));
        // Rows are cleared before the early return, so a project without a history or a factor
        // list shows an empty table instead of stale rows.
        model.setRowCount(0);
        if (history == null || project.getDomainSearchEngineFactorList() == null) {
            return;
        }
        for (SearchEngineFactorType type : project.getDomainSearchEngineFactorList()) {
            // A factor that was never checked has no last ranking factor: its value shows a dash
            // and its date stays blank. A checked factor without a date also gets a blank date.
            SearchEngineFactor factor = history.getPopularityHistory(type).getLastRankingFactor();
            model.addRow(new Object[]{type.getName(), factor == null ? "-" : String.valueOf(factor.getFactorValue()),
                    factor == null || factor.getCheckDate() == null ? "" : DateFormat.getDateInstance().format(factor.getCheckDate())});
        }
    }
}
