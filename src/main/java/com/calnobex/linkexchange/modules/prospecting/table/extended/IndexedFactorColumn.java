/*
 * A table column whose cell value is whatever the given function takes from the row's Prospect,
 * shown under the given name.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;

import java.util.function.Function;

/** The pages of the prospect's site that a search engine has indexed. */
public class IndexedFactorColumn extends FlashColumn<TableProspect> {

    public IndexedFactorColumn(String id, StringKey name, Function<Prospect, ?> factor) {
        // The function receives the Prospect, not the TableProspect, so this one class can show
        // any factor passed to it.
        super(id, name, prospect -> factor.apply(prospect.getProspect()));
    }
}
