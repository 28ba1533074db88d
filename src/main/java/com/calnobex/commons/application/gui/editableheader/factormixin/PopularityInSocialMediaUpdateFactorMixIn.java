/*
 * Each default method hands the implementer's group and settings naming one social network to the
 * performer, so that network's counts are updated.
 */
package com.calnobex.commons.application.gui.editableheader.factormixin;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;

/** Header actions that update the social media counts. */
@SuppressWarnings({"rawtypes", "unchecked"})
public interface PopularityInSocialMediaUpdateFactorMixIn {

    // Read on every call by both update methods.
    DataGroup getPopularityInSocialMediaGroup();

    default void updateFacebookReach(UpdateHeaderActionPerformer performer) {
        performer.update(getPopularityInSocialMediaGroup(), new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.FACEBOOK));
    }

    default void updatePinterest(UpdateHeaderActionPerformer performer) {
        performer.update(getPopularityInSocialMediaGroup(), new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.PINTEREST));
    }
}
