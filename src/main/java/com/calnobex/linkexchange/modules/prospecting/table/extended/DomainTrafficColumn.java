/*
 * A table column whose cell value is the traffic of the row's prospect; the id also serves as the
 * column's localization key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The organic traffic of the prospect's domain. */
public class DomainTrafficColumn extends FlashColumn<TableProspect> {

    public DomainTrafficColumn(String id) {
        // The value goes to the cell unchanged; DomainTrafficRenderer then maps null, negative and
        // other numbers to text.
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getTraffic());
    }
}
