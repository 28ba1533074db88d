/*
 * Builds an import that looks for partner sites through search queries tied to auto-complete form
 * types. For each selected form description and each keyword, it pairs the keyword with the form's
 * unique search string and stores the form with the query. isGoodPartner later receives a form
 * description and lets it judge a fetched page. The form list starts as every available form and
 * can be replaced through the setter before queries are built.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.CommonSearchOperator;
import com.calnobex.commons.searchengine.api.CompositeSearchQuery;
import com.calnobex.commons.searchengine.api.ISearchQuery;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSearchEngineTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ImportAutoCompleteOperation extends AbstractImportKeywordsOperation {

	private List<AutoCompleteFormDescription> formDescriptions;

	private static final String autoCompleteKey = decode("");

	public ImportAutoCompleteOperation(LinkAssistantProject project, Collection<String> keywords, ApplicationControllerProvider provider) {
		super(new ImportStringKey(autoCompleteKey), project, keywords, provider, true);
		
		// Arrays.asList returns a fixed-size list backed by the array, so callers replace the list
		// with setSelectedLEPrograms rather than adding to it.
		formDescriptions = Arrays.asList(AutoCompleteFormDescription.getAvailableFormsDescription());
	}

	@Override
	protected List<ImportSearchEngineTask.ImportQuery> createQueries(Collection<String> keywords) {
		// The loops produce one query per form and keyword, e.g. 3 forms and 2 keywords give 6
		// queries. When getKeys() returns null, only the first keyword of the first form yields a
		// query.
		List<ImportSearchEngineTask.ImportQuery> queries = new ArrayList<ImportSearchEngineTask.ImportQuery>();
		LinkAssistantStringKey[] keys = ImportOperation.getKeys();
		for (AutoCompleteFormDescription afd : formDescriptions) {
			for (String keyword : keywords) {
				// The unique string depends only on the form, so each keyword is combined with the
				// same phrase for that form.
				String uniqueString = afd.getUniqueSearchString(); 
				CompositeSearchQuery query1 = new CompositeSearchQuery(new ISearchQuery[]{
						new SearchQuery(keyword), 
						new SearchQuery(uniqueString, CommonSearchOperator.PHRASE)});  
				SearchEngineQuery.Keyword combinedQuery1 = new SearchEngineQuery.Keyword(query1, SearchEnginePagination.MAX, 0);
		
				// The form description is stored with the query next to the search itself.
				queries.add(new ImportSearchEngineTask.ImportQuery(combinedQuery1, afd));
				if (keys == null) {
					break;
				}
			}
			if (keys == null) {
				return queries;
			}
		}
		return queries;
	}
	
	/**
	 * Replaces the list used by later createQueries calls; the list is kept as given, not copied.
	 */
	public void setSelectedLEPrograms(List<AutoCompleteFormDescription> formDescriptions)
	{
		this.formDescriptions=formDescriptions; 
	}
	
	public List<AutoCompleteFormDescription> getSelectedLEPrograms()
	{
		return this.formDescriptions;
	}
	
	@Override
	public UnicodeURL isGoodPartner(UnicodeURL url, Object desc) throws InterruptedException, IOException {
		// desc must be an AutoCompleteFormDescription or the cast throws ClassCastException. The
		// page is read through a cached reader built from connectionSettings, and a read failure
		// propagates as IOException.
		return ( (AutoCompleteFormDescription) desc).isGoodPartner(url, PageReaderFactory.getInstance(connectionSettings).createCachedPageReader().getContent(url).createPage());
	}

	// XORs every character with the class key and a mask that repeats every 7 characters
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (++index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 10;
					break;
				case 1:
					mask = 9;
					break;
				case 2:
					mask = 26;
					break;
				case 3:
					mask = 82;
					break;
				case 4:
					mask = 5;
					break;
				case 5:
					mask = 54;
					break;
				default:
					mask = 108;
					break;
			}
			chars[index] = (char) (chars[index] ^ (80 ^ mask));
		}
		return new String(chars).intern();
	}
}
