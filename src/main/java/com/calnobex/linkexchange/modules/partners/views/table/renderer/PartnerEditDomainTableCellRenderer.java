package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;

import javax.swing.table.TableCellEditor;

/** A prospect's address as a link to its editor (which tells a click on the address from one on the cell's right end). */
public class PartnerEditDomainTableCellRenderer extends ClickableTableCellRenderer {

    public PartnerEditDomainTableCellRenderer(TableCellEditor editor) {
        super(new URLTableCellRenderer(), editor);
    }
}
