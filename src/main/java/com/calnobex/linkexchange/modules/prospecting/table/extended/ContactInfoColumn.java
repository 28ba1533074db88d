/*
 * A table column whose cell value is the list of e-mails that the given function returns for the
 * prospect's URL.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;
import java.util.function.Function;

/** The e-mails found for the prospect, as the function gives them (none without one). */
public class ContactInfoColumn extends FlashColumn<TableProspect> {

    public ContactInfoColumn(String id, Function<UnicodeURL, List<String>> emails) {
        // With a null function, every cell is null rather than an empty list; otherwise the
        // function runs each time a cell value is read.
        super(id, new LinkAssistantStringKey(id),
                prospect -> emails == null ? null : emails.apply(prospect.getProspect().getProspectUrl()));
    }
}
