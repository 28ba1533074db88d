/*
 * A table column whose cell value is the domain IP factor of the row's prospect; the id also gives
 * the column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The IP address of the prospect's domain. */
public class DomainIpColumn extends FlashColumn<TableProspect> {

    public DomainIpColumn(String id) {
        // A null factor passes through to the cell, where DomainIpRenderer shows it as not yet
        // checked.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getDomainIpFactor());
    }
}
