package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Updates a data group of the table's records (the settings narrow it, or are null for all of it). */
public interface UpdateHeaderActionPerformer<G extends DataGroup> {

    void update(G dataGroup, DataGroupSettings settings);
}
