/*
 * Defines an import operation that finds sites already linking to the project. It keeps the
 * project URL from construction and turns it into a single backlink search when queries are
 * requested. The search engines are filtered by the backlink wizard's acceptor passed to the
 * parent, and the type-name key is decoded once at class load.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.controllers.ImportSelectBacklinkSearchEnginesWizardPanelController;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSearchEngineTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.ArrayList;
import java.util.List;

public class ImportAlreadyLinkedOperation extends ImportFindPartnersOperation {

	private UnicodeURL projectUrl;
	
	private static final String alreadyLinkedKey = decode("");

	public ImportAlreadyLinkedOperation(LinkAssistantProject project, ApplicationControllerProvider targetCP) {
		super(new ImportStringKey(alreadyLinkedKey), project,targetCP, new ImportSelectBacklinkSearchEnginesWizardPanelController.LASearchEngineAcceptor(), true);
		// The URL is read once here, and createQueries uses this stored value rather than asking
		// the project again.
		projectUrl = project.getProjectUrl();
	}

	@Override
	protected List<ImportSearchEngineTask.ImportQuery> createQueries() {
		// Each call returns a new one-element list holding a backlink query for the stored project
		// URL.
		SearchEngineQuery.BackLink query = new SearchEngineQuery.BackLink(projectUrl);
		List<ImportSearchEngineTask.ImportQuery> queries = new ArrayList<ImportSearchEngineTask.ImportQuery>();
		queries.add(new ImportSearchEngineTask.ImportQuery(query));
		return queries;
	}

	// XORs every character with the class key and a mask that repeats every 7 characters
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (++index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 92;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 61;
					break;
				case 5:
					mask = 31;
					break;
				default:
					mask = 1;
					break;
			}
			// Each character is XORed with 51 combined with the mask for its position modulo 7.
			chars[index] = (char) (chars[index] ^ (51 ^ mask));
		}
		return new String(chars).intern();
	}

}
