package com.calnobex.linkexchange.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.prospecting.ProspectDomainDataBean;
import com.calnobex.linkexchange.data.prospecting.ProspectDomainDataMap;
import com.calnobex.linkexchange.data.prospecting.ProspectingData;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ChangeSet
@Versioned(commonVersion = 2,
        appVersion = 4)
public class LinkAssistantChangeSetC2A4 extends ProjectChangeSet<LinkAssistantProject> {

	@Override
	public void executeMigration(LinkAssistantProject project) {
		ProspectDomainDataMap domainDataMap = project.getProspectingData().getDomainDataMap();
		Map<String, Set<String>> domainEmails = new HashMap<>();

		for (String domain : domainDataMap.getMap().keySet()) {
			ProspectDomainDataBean dataBean = domainDataMap.get(domain);
			List<String> emails = dataBean.getEmails();
			Set<String> domainEmailSet = domainEmails.computeIfAbsent(StringURLUtil.removeWWW(domain), key -> new LinkedHashSet<>());
			domainEmailSet.addAll(emails);
		}

		// Clearing must come after the loop, which reads the map; the recreated entries replace
		// the old keys.
		domainDataMap.clear();

		ProspectingData prospectingData = project.getProspectingData();
		domainEmails.forEach((domain, emails) -> {
			ProspectDomainDataBean dataBean = prospectingData.getOrCreateDomainData(domain);
			dataBean.setEmails(emails);
		});
	}
}
