/*
 * A sortable flash table that maps column ids to update actions. A double click on a column header
 * looks up that column's action by the column identifier. The action then runs with the performer
 * the table was built with.
 */
package com.calnobex.commons.application.gui.table;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.gui.table.api.FlashTableColumnModel;
import com.calnobex.commons.application.gui.table.api.FlashTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A flash table whose column headers update their data: a click on the header of a column with an update action
 * hands the table's performer to that action.
 */
public class HeaderActionLockFlashTable<T, K, A extends UpdateHeaderActionPerformer> extends FlashTableImpl<T, K> {
    private final A performer;
    /**
     * Keyed by the column id as a string, matched against String.valueOf of the clicked column's
     * identifier.
     */
    private final Map<String, Consumer<A>> headerActions = new HashMap<>();

    public HeaderActionLockFlashTable(FlashTableModel<T, K> model, FlashTableColumnModel columnModel, A performer) {
        super(model, columnModel, true);
        this.performer = performer;
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int column = getTableHeader().columnAtPoint(e.getPoint());
                // columnAtPoint gives -1 outside any column; a column with no action yields null.
                Consumer<A> action = column < 0 ? null : headerActions.get(String.valueOf(getColumnModel().getColumn(column).getIdentifier()));
                // Only the second click of a double click runs the action; a single click does
                // nothing here.
                if (action != null && e.getClickCount() == 2) {
                    action.accept(performer);
                }
            }
        });
    }

    void setHeaderAction(String columnId, Consumer<A> action) {
        headerActions.put(columnId, action);
    }
}
