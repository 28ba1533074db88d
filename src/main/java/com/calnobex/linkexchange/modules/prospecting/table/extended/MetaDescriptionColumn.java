/*
 * A table column whose cell value is the meta description of the row's prospect; the id also
 * serves as the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The meta description of the prospect's page. */
public class MetaDescriptionColumn extends FlashColumn<TableProspect> {

    public MetaDescriptionColumn(String id) {
        // The text goes to the cell as stored; any trimming or shortening is left to the renderer.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getMetaDescription());
    }
}
