/*
 * Collects page information for one partner and feeds it back into that partner's data. The title
 * is built in the constructor from the partner's domain. execute picks the URL and hands it to
 * PageInfoCollector.collect, together with a PageInfoCallback that wraps a
 * PageInfoCollectorAcceptor for the partner and a PageInfoReaderListener for its link info. It
 * then logs a message built from a four-slot string table filled once at class load.
 */
package com.calnobex.linkexchange.tasks;

import com.calnobex.commons.application.modules.linkinfo.util.PageInfoReaderListener;
import com.calnobex.commons.io.pagereader.IConnectionSettings;
import com.calnobex.factors.util.PageInfoCollector;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.util.PageInfoCollectorAcceptor;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.io.IOException;

import org.htmlparser.util.ParserException;

public class GetAdditionalInfoOperation extends IndeterminateOperation {

	private IConnectionSettings conSettings;
	private final Partner partner;
	private UnicodeURL url;

	public GetAdditionalInfoOperation(IConnectionSettings conSettings, Partner partner, UnicodeURL url) {
		// The partner and its link info must be non-null, since the domain is read to build the
		// title before any field is assigned.
		super(new PartnersStringKey(strings[2]).createExtension(new Fixed(strings[3], partner.getLinkInfo().getDomain())));
		this.conSettings = conSettings;
		this.partner = partner;
		this.url = url;
	}

	protected void execute() throws InterruptedException, IOException, ParserException {
		// The flag is read once before collecting, so the counter step at the end follows its
		// value at the start even if it changes during collect.
		boolean active = ImportSearchEngineTask.active;
		
		// A null url falls back to the partner's domain, which is then used both for the collect
		// call and for the log message.
		UnicodeURL domain = url != null ? url : partner.getLinkInfo().getDomain();
		String preMessage = strings[0] + domain;
		
		PageInfoCollectorAcceptor acceptor = new PageInfoCollectorAcceptor(partner);
		PageInfoReaderListener listener = new PageInfoReaderListener(partner.getLinkInfo());
		
		PageInfoCollector.collect(domain, new PageInfoCallback(this, acceptor, listener), conSettings);
		
		log(preMessage + strings[1]);
		
		// This is reached only when collect returns without throwing, since an exception skips
		// both the log line and this increment.
		if (active) Partner.counter++;
	}

	public Partner getPartner() {
		return partner;
	}
	
	private static final String[] strings;

	// Decodes the string table.
	static {
		// Uses the same scheme as FindContactInfoTask's table, but with four slots and its own
		// five keys. State -1 fills slot 0, states 0 and 1 fill slots 1 and 2, and state 2 fills
		// slot 3 and stops.
		String[] result = new String[4];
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
						switch (pos % 5) {
							case 0:
								key = 42;
								break;
							case 1:
								key = 3;
								break;
							case 2:
								key = 49;
								break;
							case 3:
								key = 37;
								break;
							default:
								key = 11;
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
