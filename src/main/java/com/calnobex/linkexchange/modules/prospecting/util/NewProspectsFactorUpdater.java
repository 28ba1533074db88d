/*
 * Gives new-prospects views their default update actions. Each method asks the performer to update
 * one data group, passing either null settings or settings that hold a single chosen setting. It
 * also supplies the indexing and social media groups that the two extended mix-ins need.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.gui.editableheader.factormixin.CashedInSEUpdateFactorMixIn;
import com.calnobex.commons.application.gui.editableheader.factormixin.PopularityInSocialMediaUpdateFactorMixIn;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;

/**
 * Default update actions for the data groups of new prospects
 */
public interface NewProspectsFactorUpdater extends PopularityInSocialMediaUpdateFactorMixIn, CashedInSEUpdateFactorMixIn {

	/**
	 * Passes null settings, here and in the contact, traffic and block-listed-topics actions, so
	 * only the group is named and the performer decides the scope.
	 */
	default void updateTitleAndMetaDescription(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.PAGE_INFO, null);
	}

	default void updateContactInfo(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.CONTACT_INFO, null);
	}

	default void updateDomainTraffic(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.DOMAIN_TRAFFIC, null);
	}

	/**
	 * Domain age and domain IP share the DOMAIN_INFO group; each action passes settings holding
	 * only its own setting, so neither includes the other.
	 */
	default void updateDomainAge(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.DOMAIN_INFO, new NewProspectsDomainInfoDataGroupSettings(NewProspectsDomainInfoDataGroupSettings.Setting.DOMAIN_AGE));
	}

	default void updateDomainIp(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.DOMAIN_INFO, new NewProspectsDomainInfoDataGroupSettings(NewProspectsDomainInfoDataGroupSettings.Setting.DOMAIN_IP));
	}

	default void updateBlockListedTopics(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.BLOCK_LISTED_TOPICS, null);
	}

	/**
	 * The four authority actions all target AUTHORITY and differ only in the single setting they
	 * pass. Only PAGE_DOMAIN_AUTHORITY is the setting the Moz validator in the validator factory
	 * checks for.
	 */
	default void updateAlexa(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.AUTHORITY, new NewProspectsAuthorityDataGroupSettings(NewProspectsAuthorityDataGroupSettings.Setting.ALEXA_RANK));
	}

	default void updateMozAuthority(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.AUTHORITY, new NewProspectsAuthorityDataGroupSettings(NewProspectsAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_AUTHORITY));
	}

	default void updateYandexSQI(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.AUTHORITY, new NewProspectsAuthorityDataGroupSettings(NewProspectsAuthorityDataGroupSettings.Setting.YANDEX_SITE_QUALITY_INDEX));
	}

	default void updateBlexRank(UpdateHeaderActionPerformer<? super NewProspectsDataGroup> performer) {
		performer.update(NewProspectsDataGroup.AUTHORITY, new NewProspectsAuthorityDataGroupSettings(NewProspectsAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_RANK));
	}

	/**
	 * Supplies the group that the cached-in-search-engine mix-in updates.
	 */
	@Override
	default DataGroup getCashedInSEUpdateGroup() {
		return NewProspectsDataGroup.INDEXING_IN_SEARCH_ENGINE;
	}

	/**
	 * Supplies the group that the social media popularity mix-in updates.
	 */
	@Override
	default DataGroup getPopularityInSocialMediaGroup() {
		return NewProspectsDataGroup.SOCIAL_MEDIA;
	}
}
