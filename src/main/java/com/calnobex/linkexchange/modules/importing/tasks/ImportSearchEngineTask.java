/*
 * Runs one query-and-collect job over every pairing of an import query with a search engine,
 * feeding the URLs found into the shared find-partners operation. The constructor eagerly adds one
 * query sub-operation per pair. Each query task fetches result pages through its proxifier and
 * queues an add-partner sub-operation for every organic result, so the composite keeps growing
 * while it runs. Each add task checks the operation's limit again before keeping a URL that passes
 * the partner test. Progress is the number of queries that returned a first page, divided by
 * queries times engines.
 */
package com.calnobex.linkexchange.modules.importing.tasks;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.data.ImportFindPartnersOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see com.calnobex.linkexchange.modules.importing.data.ImportFindPartnersOperation
 */
public class ImportSearchEngineTask extends ConcurrentCompositeOperation {
	private static final StringKey titleKey;
	private static final StringKey queryTaskKey;
	private final static StringKey partnerKey;
	private final static StringKey logKey;
	
	
	private final ImportFindPartnersOperation operation;
	
	private List<SearchEngineType> searchEngineTypes;
	private List<ImportQuery> queries;
	
	/**
	 * Incremented once per query task, after its first page arrives; later pages do not count,
	 * which keeps progress within 0 to 100.
	 */
	private AtomicInteger completedQueries = new AtomicInteger(0);
	
	private class SearchEngineQueryTask extends IndeterminateOperation {
		private final IProxifier<SearchResults> proxifier;
		private final Object partnerData;
		private final String engineName;
		
		/**
		 * whether an I/O error is logged and skipped instead of being rethrown
		 */
		private final boolean reportErrors;
		
		SearchEngineQueryTask(String engineName, IProxifier<SearchResults> proxifier, Object partnerData, boolean reportErrors) {
			super(partnerKey);
			this.proxifier = proxifier;
			this.partnerData = partnerData;
			this.engineName = engineName;
			this.reportErrors = reportErrors;
		}

		@Override
		protected void execute() throws Exception {
			SearchResults results;
			try {
				// The task's own log method is handed to the proxifier as its message callback.
				results = proxifier.query(this::log);
				// The stop check comes before the query is counted as completed and before any
				// candidates are queued.
				ImportSearchEngineTask.this.checkStopped();
				completedQueries.incrementAndGet();
				ImportFindPartnersOperation.ImportSearchEngineLimit limit = operation.getLimit();
				boolean isContinue;
				do {
					List<SearchResults.Result> organicResults = results.getOrganicResults();
					for (SearchResults.Result r : organicResults) {
						addCandidate(r.getFoundURL(), partnerData);
					}
					log(logKey.getString(engineName, organicResults.size()));
					ImportSearchEngineTask.this.checkStopped();
					// The limit object is shared by every query task of this operation, so its
					// check is serialized across them.
					synchronized (limit) {
						isContinue = limit.check();
					}
				} while (isContinue && (results = results.getNextPageSearch()) != null);
			} catch (IOException e) {
				if (reportErrors) {
					LOG.error("", e);
					return;
				}
				throw e;
			}
		}
	    
	}
	
	private class AddPartnerTask extends IndeterminateOperation {
		private final UnicodeURL url;
		private final Object partnerData;
		
		private AddPartnerTask(UnicodeURL url, Object partnerData) {
			super(titleKey);
			this.url = url;
			this.partnerData = partnerData;
		}
		
		/**
		 * Synchronizing on the operation makes the limit check, the partner test and the add one
		 * step, so concurrent add tasks cannot each pass the check and overshoot the limit
		 * together.
		 */
		@Override
		protected void execute() throws Exception {
			synchronized (operation) {
				if (operation.getLimit().check()) {
					// A null result means the candidate was rejected, and nothing is added.
					UnicodeURL goodPartner = operation.isGoodPartner(url, partnerData);
					if (goodPartner != null) operation.addURL(goodPartner);
				}
			}
		}
	}
	
	/**
	 * Pairs are built with queries as the outer loop and engines as the inner loop. The last
	 * engine for each query gets reportErrors false, so only its I/O errors propagate. For
	 * example, 2 queries and 3 engines give 6 query tasks, and the third engine's task is the one
	 * that rethrows for each query.
	 */
	public ImportSearchEngineTask(
		IProxifiedConnectionSettings connectionSettings, 
		ImportFindPartnersOperation operation, 
		List<SearchEngineType> searchEngineTypes,
		CaptchaSettings captchaSettings,
		ISearchEngineSettings searchEngineSettings,
		SearchEngineManager manager,
		List<ImportQuery> queries) {
		super(queryTaskKey);
		this.operation = operation;
		this.searchEngineTypes = searchEngineTypes;
		this.queries = queries;
		for (ImportQuery p : queries) {
			for (Iterator<SearchEngineType> it = searchEngineTypes.iterator(); it.hasNext();) {
				SearchEngineType searchEngineType = it.next();
				SearchEngine searchEngine = SearchEngineList.getInstance().get(searchEngineSettings, searchEngineType);
				
				// Each pair gets its own proxifier, built from the shared connection, captcha and
				// manager settings and bound to that query.
				IProxifier<SearchResults> proxifier = new SearchEngineProxifier(connectionSettings, captchaSettings, manager, searchEngine, p.query, this::log);
				
					addSubOperation(new SearchEngineQueryTask(searchEngineType.getDescriptor().getName(), proxifier, p.context, it.hasNext()));
			}
		}
	}
	
	/**
	 * Called from running query tasks, so sub-operations are added to the composite after it has
	 * started.
	 */
	private void addCandidate(UnicodeURL candidate, Object partnerData) {
		AddPartnerTask task = new AddPartnerTask(candidate, partnerData);
		addSubOperation(task);
	}
	
	public double getCompletePercent() {
		// For example, 2 queries and 3 engines with 3 completed give 100 * 3 / 6 = 50.0; an empty
		// list of queries or engines yields 0 instead of dividing by zero.
		int totalQueries = queries.size() * searchEngineTypes.size();		
		
		return (totalQueries == 0) ? 0 : (100. * completedQueries.get() / totalQueries);
	}
	
	/**
	 * Pairs a search query with an opaque context object, which is passed unchanged to the
	 * operation's partner test for every URL that query finds; the one-argument constructor leaves
	 * the context null.
	 */
	public static class ImportQuery {
		SearchEngineQuery query;
		Object context;
		
		public ImportQuery(SearchEngineQuery query) {
			this(query, null);
		}
		
		public ImportQuery(SearchEngineQuery query, Object context) {
			this.query = query;
			this.context = context;
		}
	}
	
	private static final Logger LOG;

	// decodes the packed string keys: two packed parts, each holding length-prefixed chunks
	static {
		String[] decoded = new String[4];
		int count = 0;
		setDecodedStrings(new String[4]);
		int[] mask = {119, 15, 95, 82, 12, 73, 117};
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u001b';
		int position = -1;
		int key = 50;
		boolean secondPart = false;
		while (!packed.isEmpty()) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				chars[index] ^= key ^ mask[index % 7];
			}
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u001f';
			position = -1;
			key = 86;
		}
		titleKey = new CommonsStringKey(decoded[0]);
		queryTaskKey = new ImportStringKey(decoded[1]);
		partnerKey = new ImportStringKey(decoded[2]);
		logKey = new ImportStringKey(decoded[3]);
		LOG = LoggerFactory.getLogger(SearchEngineQueryTask.class);
	}

    public static void setDecodedStrings(String[] decodedStrings) {
        ImportSearchEngineTask.decodedStrings = decodedStrings;
    }

    public static String[] getDecodedStrings() {
        return ImportSearchEngineTask.decodedStrings;
    }

    private static String[] decodedStrings;
}
