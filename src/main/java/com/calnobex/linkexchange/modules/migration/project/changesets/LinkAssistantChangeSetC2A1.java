/*
 * Migrates a LinkAssistant project at common version 2, app version 1. It removes four columns
 * from each workspace and drops three social-media entries from the selected settings of the
 * social-media data group. The column names come from a string table that the static initializer
 * fills when the class loads, and executeMigration reads entries 0 to 3 of it.
 */
package com.calnobex.linkexchange.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;

import java.util.ArrayList;
import java.util.List;

@ChangeSet
@Versioned(commonVersion = 2,
        appVersion = 1)
public class LinkAssistantChangeSetC2A1 extends ProjectChangeSet<LinkAssistantProject> {
	/**
	 * Holds the names of the columns removed from each workspace; it is filled once by the static
	 * initializer below.
	 */
	private static final String[] removedColumnNames;

	static {
		// decodes two blocks of length-prefixed, XOR-masked strings
		String[] strings = new String[4];
		int count = 0;
		String encoded = "";
		// Serves both as the block marker and as part of the XOR value: 50 while the first block
		// is read, 51 after the switch at the end of the loop.
		int mask = 50;
		// Length of the first segment; each later length is read from the char that follows a
		// segment.
		int segmentLength = '\u001f';
		int position = 0;
		while (!encoded.isEmpty()) {
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				// The key repeats every seven chars of a segment, so the same position in every
				// segment gets the same key.
				switch (index % 7) {
					case 0:
						key = 54;
						break;
					case 1:
						key = 18;
						break;
					case 2:
						key = 50;
						break;
					case 3:
						key = 76;
						break;
					case 4:
						key = 53;
						break;
					case 5:
						key = 78;
						break;
					default:
						key = 97;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			}
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			// More chars remain, so the next char is a length prefix and is consumed before the
			// next segment is cut.
			if (position < encoded.length()) {
				segmentLength = encoded.charAt(position);
				position++;
				continue;
			}
			// Decoding stops when the second block ends; when the first block ends, the state is
			// reset to read the second block with its own length and mask.
			if (mask != 50) {
				break;
			}
			encoded = "";
			mask = 51;
			segmentLength = '&';
			position = 0;
		}
		removedColumnNames = strings;
	}

	@Override
	public void executeMigration(LinkAssistantProject project) {
		// Every workspace loses the same four columns, named by table entries 1, 3, 0 and 2.
		project.getWorkspaces().getWorkspacesList().forEach(workspace -> {
			Workspace.removeColumn(workspace, removedColumnNames[1]);
			Workspace.removeColumn(workspace, removedColumnNames[3]);
			Workspace.removeColumn(workspace, removedColumnNames[0]);
			Workspace.removeColumn(workspace, removedColumnNames[2]);
		});
		PopularityInSocialMediaDataGroupSettings dataGroupSetting =
				(PopularityInSocialMediaDataGroupSettings) project.getDataGroupSetting(
						ProspectDataGroup.SOCIAL_MEDIA);
		// A project with no settings for this data group is left unchanged.
		if (dataGroupSetting != null) {
			// Edits a copy, so the list returned by the getter is not modified in place; the
			// edited copy is then stored back through the setter.
			List<PopularityInSocialMediaDataGroupSettings.Setting> selectedDataGroupSettings =
					new ArrayList<>(dataGroupSetting.getSelectedDataGroupSettings());
			//remove removed fields
			selectedDataGroupSettings.remove(PopularityInSocialMediaDataGroupSettings.Setting.LINKED_IN);
			selectedDataGroupSettings.remove(PopularityInSocialMediaDataGroupSettings.Setting.GOOGLE_PLUS);
			selectedDataGroupSettings.remove(PopularityInSocialMediaDataGroupSettings.Setting.TWITTER);

			dataGroupSetting.setSelectedDataGroupSettings(selectedDataGroupSettings);
		}
	}
}
