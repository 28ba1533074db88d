package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import javax.swing.table.TableCellEditor;

/** A prospect's backlink page as a link to its editor. */
public class PartnerEditBacklinkTableCellRenderer extends PartnerEditDomainTableCellRenderer {

    public PartnerEditBacklinkTableCellRenderer(TableCellEditor editor) {
        super(editor);
    }
}
