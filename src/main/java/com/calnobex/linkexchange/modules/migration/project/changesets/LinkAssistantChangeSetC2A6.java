/*
 * Makes the project's tag list include every tag used by any prospect. It then adds one tag row to
 * the feed filter's tag rows for each tag in that list.
 */
package com.calnobex.linkexchange.modules.migration.project.changesets;

import com.calnobex.commons.application.data.TagsList;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Prospect;
import com.calnobex.linkexchange.data.prospecting.TagRowBean;
import com.calnobex.linkexchange.data.prospecting.TagRowRecordList;

import java.util.Collection;

@ChangeSet
@Versioned(commonVersion = 2,
        appVersion = 6)
public class LinkAssistantChangeSetC2A6 extends ProjectChangeSet<LinkAssistantProject> {

	@Override
	public void executeMigration(LinkAssistantProject project) {
		TagsList tagsList = project.getTagsList();


		// Tags are flattened across all prospects and offered one by one to addIfTagNotExists.
		project.getProspectingData().getProspectList().stream()
			.map(Prospect::getTags)
			.flatMap(Collection::stream)
			.forEach(tagsList::addIfTagNotExists);


		TagRowRecordList tagRows = project.getProspectingData().getWorkspaceData().getFeedFilter().getTagsFilter().getTagRows();
		// This step runs after the prospect tags are merged, so the new rows cover those tags as
		// well; each row is built with false as its third argument.
		tagsList.stream()
			.map(tag -> new TagRowBean(tagRows, tag, false))
			.forEach(tagRows::add);
	}
}
