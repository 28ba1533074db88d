/*
 * Strips every search engine that is not custom from the project's region search engine list, so
 * only custom entries remain.
 */
package com.calnobex.linkexchange.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.util.ArrayList;
import java.util.List;

@ChangeSet
@Versioned(commonVersion = 2,
        appVersion = 5)
public class LinkAssistantChangeSetC2A5 extends ProjectChangeSet<LinkAssistantProject> {

	@Override
	public void executeMigration(LinkAssistantProject project) {

		project.getUseSearchEngineList();

		RegionSearchEngineList regionSearchEngineList = project.getRegionSearchEngineList();
		// Non-custom entries are collected first and then removed in a single removeAll call. This
		// way the list is not modified while the loop is still iterating over it, which would
		// otherwise risk a concurrent-modification failure.
		List<SearchEngineType> removedEngineTypes = new ArrayList<>();
		for (SearchEngineType setType : regionSearchEngineList.getList()) {
			if (!setType.isCustom()) {
				removedEngineTypes.add(setType);
			}
		}
		regionSearchEngineList.removeAll(removedEngineTypes);

	}
}
