/*
 * Routes single-group header updates into a batch method that takes group and settings pairs.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.util.Pair;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;

import java.util.Collection;
import java.util.Collections;

/** What the prospects table's header buttons start: an update of data groups, or a verify. */
public interface LAUpdateHeaderActionPerformer extends UpdateHeaderActionPerformer<ProspectDataGroup> {

    void update(Collection<Pair<ProspectDataGroup, DataGroupSettings>> dataGroups);

    void verify();

    @Override
    default void update(ProspectDataGroup dataGroup, DataGroupSettings settings) {
        // Wraps the pair in a one-element list, so implementers only write the batch method. A
        // null settings value travels inside the pair unchanged.
        update(Collections.singletonList(new Pair<>(dataGroup, settings)));
    }
}
