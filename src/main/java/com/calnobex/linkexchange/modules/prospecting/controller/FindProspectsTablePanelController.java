/*
 * Fills a prospect table from the project's prospect service and wires its context menu to open
 * the selected rows in the system browser, remove them from the table, or copy their addresses.
 * refreshData reloads every row from the service. Removal only rebuilds the table model's row list
 * and leaves the project's prospects as they are. After each change, checkCount pushes the
 * selected and total row counts back to the view. loadProspects is shared with the feed
 * controller, which sorts the same rows in its own order.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.modules.prospecting.table.extended.ProspectingExtendedTable;
import com.calnobex.linkexchange.modules.prospecting.view.ProspectingTablePanelView;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The workspace's table: the project's prospects, one a row, with their data in columns. */
public class FindProspectsTablePanelController extends PanelController {
    private ProspectingTablePanelView view;

    @Override
    protected LocalizedPanel createView() {
        // The view gets callbacks to open a URL, remove the selected rows, recount, and look up
        // e-mails. The callback that takes a data group and settings ignores both, so that action
        // does nothing here.
        view = new ProspectingTablePanelView(Platform::openURL, () -> removeRows(getSelectedRows()), this::checkCount,
                (dataGroup, settings) -> { }, this::getEmails);
        ProspectingExtendedTable table = view.getTable();
        table.getOpenInExternalBrowserMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> getSelectedRows().forEach(row -> Platform.openURL(row.getProspect().getProspectUrl()))));
        table.getRemoveFromListMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> removeRows(getSelectedRows())));
        // The selected addresses are joined one per line, so two rows copy "a", a newline, then
        // "b". With nothing selected an empty string is copied. The null owner means no notice
        // arrives when other content later replaces it.
        table.getCopyUrlMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection(getSelectedRows().stream().map(row -> row.getProspect().getProspectUrl().toString())
                        .collect(Collectors.joining("\n"))), null)));
        return view;
    }

    @Override
    protected void refreshData() {
        // Replaces every row, so rows removed earlier through the menu come back.
        view.getTable().getTableModel().setRows(loadProspects(getProjectService()));
        checkCount();
    }

    private void checkCount() {
        ProspectingExtendedTable table = view.getTable();
        view.checkBoxSelectionChanged(table.getSelectedRowCount(), table.getRowCount());
        view.checkView();
    }

    private List<TableProspect> getSelectedRows() {
        ProspectingExtendedTable table = view.getTable();
        List<TableProspect> rows = new ArrayList<>();
        // getSelectedRows gives view indexes. convertRowIndexToModel maps each one back to the
        // model, so sorting or filtering in the view does not pick the wrong prospect.
        for (int row : table.getSelectedRows()) {
            rows.add((TableProspect) table.getTableModel().getRow(table.convertRowIndexToModel(row)));
        }
        return rows;
    }

    private void removeRows(List<TableProspect> removed) {
        // Works on a copy and hands the model a new list through setRows instead of changing its
        // list in place. removeAll matches rows with TableProspect equals.
        List<TableProspect> rows = new ArrayList<>(view.getTable().getTableModel().getRows());
        rows.removeAll(removed);
        view.getTable().getTableModel().setRows(rows);
        checkCount();
    }

    /**
     * Returns the e-mail of the first prospect whose domain equals the URL and that has an e-mail,
     * as a one-item list, or an empty list otherwise. A URL that is not exactly some prospect's
     * domain finds nothing.
     */
    private List<String> getEmails(UnicodeURL url) {
        for (IProspect prospect : getProjectService().getProspectService().getProspects()) {
            if (url.equals(prospect.getLinkInfo().getDomain()) && prospect.getEmail() != null) {
                return Collections.singletonList(prospect.getEmail());
            }
        }
        return Collections.emptyList();
    }

    private LinkAssistantProjectService getProjectService() {
        // The cast fails with ClassCastException if the provider's project service is not a
        // LinkAssistantProjectService.
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    /** The project's prospects as rows of the workspace: address, page title and description, contact, date and tags. */
    static List<TableProspect> loadProspects(LinkAssistantProjectService projectService) {
        List<TableProspect> rows = new ArrayList<>();
        for (IProspect found : projectService.getProspectService().getProspects()) {
            // Each row wraps a new Prospect keyed by the stored prospect's domain. The tag list is
            // copied into a new ArrayList, so changing a row's tags leaves the stored prospect's
            // tags alone.
            Prospect prospect = new Prospect(found.getLinkInfo().getDomain());
            prospect.setTitle(found.getLinkInfo().getName());
            prospect.setMetaDescription(found.getLinkInfo().getDescription());
            prospect.setContactName(found.getContactName());
            prospect.setCreationDate(found.getEnterDate());
            prospect.setTags(new ArrayList<>(found.getTags()));
            rows.add(new TableProspect(prospect));
        }
        return rows;
    }

    public TableProspect getFirstVisibleRow() {
        return view.getFirstVisibleRow();
    }

    public void scrollToRow(TableProspect tableProspect) {
        view.scrollToRow(tableProspect);
    }
}
