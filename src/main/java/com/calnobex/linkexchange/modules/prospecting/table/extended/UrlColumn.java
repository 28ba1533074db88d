/*
 * Defines a prospects table column whose cell value is the address of each row's wrapped prospect;
 * the column id is also the string key of its header.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The prospect's address. */
public class UrlColumn extends FlashColumn<TableProspect> {

    public UrlColumn(String id) {
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getProspectUrl());
    }
}
