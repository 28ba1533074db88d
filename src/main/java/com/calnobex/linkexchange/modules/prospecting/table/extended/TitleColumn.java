/*
 * Defines a prospects table column whose cell value is the page title of each row's wrapped
 * prospect; the same id names the column and keys its localized header.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The title of the prospect's page. */
public class TitleColumn extends FlashColumn<TableProspect> {

    public TitleColumn(String id) {
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getTitle());
    }
}
