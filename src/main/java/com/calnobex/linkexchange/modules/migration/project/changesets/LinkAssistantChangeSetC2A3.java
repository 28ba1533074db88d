package com.calnobex.linkexchange.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.data.prospecting.BacklinksGapOneStepStorageSettings;
import com.calnobex.linkexchange.data.prospecting.BacklinksSpyingStorageSettings;
import com.calnobex.linkexchange.data.prospecting.NicheCompetitorsStorageSettings;
import com.calnobex.linkexchange.data.prospecting.ProspectDomainDataBean;
import com.calnobex.linkexchange.data.prospecting.ProspectingData;
import com.calnobex.linkexchange.data.prospecting.TagList;
import com.calnobex.linkexchange.data.prospecting.TopDomainCompetitorsStorageSettings;
import com.calnobex.linkexchange.data.prospecting.TopTopicCompetitorsStorageSettings;
import com.calnobex.linkexchange.modules.project.controllers.newwizard.LinkAssistantAddProjectDialogController;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ChangeSet
@Versioned(commonVersion = 2,
        appVersion = 3)
public class LinkAssistantChangeSetC2A3 extends ProjectChangeSet<LinkAssistantProject> {
	private static final String[] statusDefaults;

	static {
		// decodes a block of length-prefixed, XOR-masked strings
		String[] strings = new String[2];
		int count = 0;
		String encoded = "";
		int segmentLength = '\u0002';
		int position = 0;
		while (!encoded.isEmpty()) {
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 7) {
					case 0:
						key = 66;
						break;
					case 1:
						key = 4;
						break;
					case 2:
						key = 90;
						break;
					case 3:
						key = 5;
						break;
					case 4:
						key = 43;
						break;
					case 5:
						key = 23;
						break;
					default:
						key = 36;
						break;
				}
				chars[index] = (char) (chars[index] ^ (2 ^ key));
				index++;
			}
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			if (position >= encoded.length()) {
				break;
			}
			segmentLength = encoded.charAt(position);
			position++;
		}
		statusDefaults = strings;
	}

	@Override
	public void executeMigration(LinkAssistantProject project) {
		StatusList statusList = project.getStatusList();
		Status sentWithIssuesStatus = statusList.addStatus(new StatusStringKey(statusDefaults[1]).getString(), 7);
		sentWithIssuesStatus.setService(7);

		ProspectingData prospectingData = project.getProspectingData();
		project.getPartners().forEach(partner -> {
			ProspectDomainDataBean domainBean = prospectingData.getOrCreateDomainData(partner.getLinkInfo().getDomain().getHost());
			List<String> partnerEmails = domainBean.getEmails();
			if (partnerEmails.isEmpty()) {
				domainBean.setEmails(partner.getContactEmails().getList());
				partner.getContactEmails().clear();
			} else {
				Set<String> uniqueEmails = new HashSet<>(partnerEmails);
				uniqueEmails.addAll(partner.getContactEmails().getList());

				domainBean.setEmails(uniqueEmails);

				partner.getContactEmails().clear();
			}
		});

		UnicodeURL projectUrl = project.getProjectUrl();

		String country = statusDefaults[0];
		String host = UnicodeURLUtil.getTld(projectUrl);
		if(TldUtil.tldHasCountry(host)) {
			String countryID = TldUtil.getCountryFromTld(host).getCountryID();
			if(RankingKeywordsSuggesterSettings.COUNTRY_IDS.contains(countryID)) {
				country = countryID;
			}
		}

		TagList advancedSearchTagList = prospectingData.getAdvancedSearchSettings().getAdditionalSettings().getTagList();
		advancedSearchTagList.clear();
		advancedSearchTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.ADVANCED_SEARCH));

		TagList topGuestPostsTagList = prospectingData.getTopGuestPostingSettings().getAdditionalSettings().getTagList();
		topGuestPostsTagList.clear();
		topGuestPostsTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.TOP_GUEST));

		TagList topReviewSourcesTagList = prospectingData.getTopReviewSourcesSettings().getAdditionalSettings().getTagList();
		topReviewSourcesTagList.clear();
		topReviewSourcesTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.TOP_REVIEWS));

		NicheCompetitorsStorageSettings nicheCompetitorsSettings = prospectingData.getNicheCompetitorsSettings();
		nicheCompetitorsSettings.setUrl(projectUrl);
		nicheCompetitorsSettings.setCountry(country);
		TagList nicheCompetitorsTagList = nicheCompetitorsSettings.getAdditionalSettings().getTagList();
		nicheCompetitorsTagList.clear();
		nicheCompetitorsTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.NICHE_COMPETITORS));

		TopTopicCompetitorsStorageSettings topTopicCompetitorsSettings = prospectingData.getTopTopicCompetitorsSettings();
		topTopicCompetitorsSettings.setCountry(country);
		TagList topTopicCompetitorsTagList = topTopicCompetitorsSettings.getAdditionalSettings().getTagList();
		topTopicCompetitorsTagList.clear();
		topTopicCompetitorsTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.TOPIC_COMPETITORS));

		TopDomainCompetitorsStorageSettings topDomainCompetitorsSettings = prospectingData.getTopDomainCompetitorsSettings();
		topDomainCompetitorsSettings.setUrl(projectUrl);
		topDomainCompetitorsSettings.setCountry(country);
		TagList topDomainCompetitorsTagList = topDomainCompetitorsSettings.getAdditionalSettings().getTagList();
		topDomainCompetitorsTagList.clear();
		topDomainCompetitorsTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.DOMAIN_COMPETITORS));

		BacklinksSpyingStorageSettings backlinksSpyingSettings = prospectingData.getBacklinksSpyingSettings();
		backlinksSpyingSettings.setTargetUrl(projectUrl);
		TagList backlinksSpyingTagList = backlinksSpyingSettings.getAdditionalSettings().getTagList();
		backlinksSpyingTagList.clear();
		backlinksSpyingTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.BACKLINKS_SPYING));

		BacklinksGapOneStepStorageSettings backlinksGapSettings = prospectingData.getBacklinksGapSettings();
		backlinksGapSettings.setTargetUrl(projectUrl);
		TagList backlinksGapTagList = backlinksGapSettings.getAdditionalSettings().getTagList();
		backlinksGapTagList.clear();
		backlinksGapTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.BACKLINKS_GAP));

		TagList newBacklinksTagList = prospectingData.getNewBacklinksSettings().getAdditionalSettings().getTagList();
		newBacklinksTagList.clear();
		newBacklinksTagList.add(LinkAssistantAddProjectDialogController.getSearchMethodTag(ProspectingSearchMethod.COMPETITORS_NEW_BACKLINKS));
	}
}
