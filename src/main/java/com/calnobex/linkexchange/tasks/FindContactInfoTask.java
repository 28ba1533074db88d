/*
 * Base task that fetches a page, pulls contact emails from it and hands them to a subclass.
 * execute builds a non-search-engine page reader from the connection settings, runs a
 * TaskContactInfoCollector over the URL with the given cache and keywords, logs each stage and
 * then calls handleContactInfo. Titles and log texts come from a table built once in the static
 * initializer, which the constructor and execute index up to slot 5.
 */
package com.calnobex.linkexchange.tasks;

import com.calnobex.commons.io.pagereader.IConnectionSettings;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.PageReaderFactory;
import com.calnobex.commons.io.utils.ContactInfoCollector;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.io.IOException;
import java.util.Set;

public abstract class FindContactInfoTask extends IndeterminateOperation {
	private IConnectionSettings conSettings;
	private ICache<UnicodeURL, Set<String>> cache;
	private UnicodeURL url;
	private String[] keywords;

	public FindContactInfoTask(IConnectionSettings conSettings, ICache<UnicodeURL, Set<String>> cache, UnicodeURL url, String[] keywords) {
		super(new ImportStringKey(strings[0]));
		this.conSettings = conSettings;
		this.cache = cache;
		this.url = url;
		this.keywords = keywords;
	}

	protected void execute() throws InterruptedException {
		try {
			PageReader reader = PageReaderFactory.getInstance(conSettings).createPageReaderForNonSearchEngine();

			ContactInfoCollector contactInfoCollector = new TaskContactInfoCollector(this, reader, cache, ContactInfoCollector.TEXTS, keywords);

			log(new ImportStringKey(strings[2]).getString());
			Set<String> emails = contactInfoCollector.getContactInfo(url);
			try {
				// An empty result is logged with the URL, and the task stops here unless
				// ImportSearchEngineTask.active is set. In that case handleContactInfo still runs,
				// with the empty set.
				if (emails.isEmpty()) {
					log(new ImportStringKey(strings[1]).getString(url));
					if (!ImportSearchEngineTask.active) return;
				}
				log(new ImportStringKey(strings[3]).getString());
				// An InterruptedException from the subclass leaves execute, while a failed page
				// read is caught below and only logged with the URL, so execute then returns
				// normally.
				handleContactInfo(emails);

				log(new ImportStringKey(strings[4]).getString(url, StringUtil.merge(emails, "")));
			} catch (IOException e) {
				throw e;
			}
		} catch (IOException e) {
			log(new ImportStringKey(strings[5]).getString(url));
		}
	}

	protected abstract void handleContactInfo(Set<String> emails) throws InterruptedException;
	
	private static final String[] strings;

	// Decodes the string table.
	static {
		// Fills the six slots in order, one per pass of the outer loop. Each encoded string is
		// turned into characters, each character is XORed with one of five keys picked by its
		// position mod 5, and the result is interned and stored. State -1 fills slot 0, states 0
		// to 3 fill slots 1 to 4, and state 4 fills slot 5 and stops.
		String[] result = new String[6];
		String[] target = result;
		int index = 0;
		String encoded = "";
		int nextState = -1;
		outer: while (true) {
			int state = nextState;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length <= 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int offset = pos;
					while (true) {
						char ch = work[offset];
						int key;
						// Worked case: the character at position 7 gives 7 % 5 = 2, so it is XORed
						// with 67. The five keys repeat every five characters.
						switch (pos % 5) {
							case 0:
								key = 86;
								break;
							case 1:
								key = 119;
								break;
							case 2:
								key = 67;
								break;
							case 3:
								key = 99;
								break;
							default:
								key = 82;
								break;
						}
						work[offset] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos) {
					String decoded = new String(buffer).intern();
					switch (state) {
						case 0:
							target[index] = decoded;
							target = result;
							index = 2;
							encoded = "";
							nextState = 1;
							continue outer;
						case 1:
							target[index] = decoded;
							target = result;
							index = 3;
							encoded = "";
							nextState = 2;
							continue outer;
						case 2:
							target[index] = decoded;
							target = result;
							index = 4;
							encoded = "";
							nextState = 3;
							continue outer;
						case 3:
							target[index] = decoded;
							target = result;
							index = 5;
							encoded = "";
							nextState = 4;
							continue outer;
						case 4:
							target[index] = decoded;
							break outer;
						default:
							target[index] = decoded;
							target = result;
							index = 1;
							encoded = "";
							nextState = 0;
							continue outer;
					}
				}
				phase = 0;
			}
		}
		strings = result;
	}
}
