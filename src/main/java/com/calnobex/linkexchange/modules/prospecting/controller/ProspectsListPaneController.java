/*
 * Shows the project's prospects as a feed in the workspace's stored sort order and turns feed
 * events into ProspectEventHandler calls. Selecting a row fires a selection change with the
 * prospect's URL, or null, and another callback shows or hides a panel for a URL. Rows come from
 * FindProspectsTablePanelController.loadProspects, are sorted by comparator, and go into the table
 * model. The three removal callbacks drop rows from the model only. The sorting button opens a
 * dialog; a confirmed choice is stored in the workspace service and reloads the feed.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.prospecting.ProspectingTableColumns;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingWorkspaceService;
import com.calnobex.linkexchange.modules.prospecting.ProspectEventHandler;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingSorting;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.modules.prospecting.table.extended.ProspectingFeedTable;
import com.calnobex.linkexchange.modules.prospecting.view.ProspectsListPaneView;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/** The feed: the project's prospects as cards, in the workspace's order; selecting one shows its page and contact. */
public class ProspectsListPaneController extends PanelController {
    private ProspectsListPaneView view;

    @Override
    protected LocalizedPanel createView() {
        view = new ProspectsListPaneView(this::checkCount,
                prospect -> getNotNullProvider(ProspectEventHandler.class).fireProspectSelectionChanged(prospect == null ? null : prospect.getProspectUrl()),
                url -> getNotNullProvider(ProspectEventHandler.class).showHidePanel(url),
                url -> true, url -> true, url -> true, url -> true,
                this::removeRows, this::removeRows, this::removeRows);
        view.getSortingButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseSorting));
        return view;
    }

    @Override
    protected void refreshData() {
        List<TableProspect> rows = FindProspectsTablePanelController.loadProspects(getProjectService());
        // Sorting here, before the rows reach the model, makes the feed show the stored order
        // right after each refresh.
        rows.sort(comparator(workspaceService().getSorting()));
        view.getTable().getTableModel().setRows(rows);
        checkCount();
    }

    private void chooseSorting() {
        ChooseFeedSortingDialogController dialog = createDialog(ChooseFeedSortingDialogController.class);
        dialog.setSelectedItem(workspaceService().getSorting());
        // The dialog is given the sorting button's current size.
        dialog.setDialogSize(view.getSortingButton().getSize());
        dialog.show(view.getSortingButton(), result -> {
            // Only a result of 0 with an item chosen saves the choice and reloads; any other
            // result leaves the sorting as it was.
            if (result.intValue() == 0 && dialog.getSelectedItem() != null) {
                workspaceService().setSorting(dialog.getSelectedItem());
                refreshData();
            }
        });
    }

    /** The feed's order: by entrance date, traffic or a rank, unknown values last. */
    static Comparator<TableProspect> comparator(ProspectingSorting sorting) {
        Function<Prospect, Comparable<?>> value;
        // A null sorting falls back to the entrance date column. Because the order below is then
        // reversed, that means newest first.
        String column = sorting == null ? ProspectingTableColumns.ENTRANCE_DATE_COLUMN_ID : sorting.getColumnIdentifier();
        if (ProspectingTableColumns.DOMAIN_TRAFFIC_COLUMN_ID.equals(column)) {
            value = Prospect::getTraffic;
        } else if (ProspectingTableColumns.DOMAIN_INLINK_RANK_COLUMN_ID.equals(column)) {
            value = Prospect::getDomainInLinkRank;
        } else if (ProspectingTableColumns.INLINK_RANK_COLUMN_ID.equals(column)) {
            value = Prospect::getInLinkRank;
        } else {
            // Any column id not matched above, including entrance date, sorts by creation date.
            value = Prospect::getCreationDate;
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        Comparator<Comparable> order = sorting != null && sorting.isAscending() ? Comparator.naturalOrder() : Comparator.reverseOrder();
        @SuppressWarnings({"unchecked", "rawtypes"})
        Comparator<TableProspect> result = Comparator.comparing(row -> (Comparable) value.apply(row.getProspect()), Comparator.nullsLast(order));
        return result;
    }

    private void checkCount() {
        ProspectingFeedTable table = view.getTable();
        // The selected count here is the number of rows ticked by check box, not the rows
        // highlighted in the table.
        view.checkBoxSelectionChanged(table.getSelectedValuesByCheckBox().size(), table.getRowCount());
        view.checkView();
    }

    private void removeRows(Collection<UnicodeURL> urls) {
        List<TableProspect> rows = new ArrayList<>(view.getTable().getTableModel().getRows());
        // Matches rows by prospect URL. The project's prospects remain, so the next refreshData
        // brings the rows back.
        rows.removeIf(row -> urls.contains(row.getProspect().getProspectUrl()));
        view.getTable().getTableModel().setRows(rows);
        checkCount();
    }

    private ProspectingWorkspaceService workspaceService() {
        return getProjectService().getProspectingService().getWorkspaceService();
    }

    private LinkAssistantProjectService getProjectService() {
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    public TableProspect getFirstVisibleRow() {
        return view.getFirstVisibleRow();
    }

    public void scrollToRow(TableProspect prospect) {
        view.scrollToRow(prospect);
    }
}
