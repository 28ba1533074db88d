/*
 * Each default method passes the implementer's group and a new settings object naming one search
 * engine to the given performer, so that performer updates only that engine's part of the group.
 * The four methods differ only in the Setting constant they pass, and the raw types let any
 * performer take any group.
 */
package com.calnobex.commons.application.gui.editableheader.factormixin;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;

/** Header actions that update the search engines' cache dates and indexed pages. */
@SuppressWarnings({"rawtypes", "unchecked"})
public interface CashedInSEUpdateFactorMixIn {

    // Called anew by each of the four update methods, so the group may change between calls.
    DataGroup getCashedInSEUpdateGroup();

    default void updateGoogleDate(UpdateHeaderActionPerformer performer) {
        performer.update(getCashedInSEUpdateGroup(), new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.GOOGLE));
    }

    default void updateBingDate(UpdateHeaderActionPerformer performer) {
        performer.update(getCashedInSEUpdateGroup(), new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.BING));
    }

    default void updateYahooDate(UpdateHeaderActionPerformer performer) {
        performer.update(getCashedInSEUpdateGroup(), new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.YAHOO));
    }

    default void updateYandexDate(UpdateHeaderActionPerformer performer) {
        performer.update(getCashedInSEUpdateGroup(), new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.YANDEX));
    }
}
