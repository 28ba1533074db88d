/*
 * Extends the general contact-info search with one more source, the partner's backlink page. The
 * partner's domain goes to the base operation, whose execute runs first. Then, if the partner has
 * a backlink page, a BacklinkContactInfoCollector reads it and adds any emails found into the same
 * set that getEmails returns. A read error is reported on the UI thread through ShowErrorRunnable
 * and rethrown only when showErrors is set.
 */
package com.calnobex.linkexchange.tasks;

import com.calnobex.commons.application.tasks.FindContactInfoOperation;
import com.calnobex.commons.io.pagereader.IConnectionSettings;
import com.calnobex.commons.io.utils.ContactInfoCollector;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;

import java.io.IOException;

public class FindContactInfoBacklinkOperation extends FindContactInfoOperation {
	
	private WindowControllerProvider windowControllerProvider;
	private IConnectionSettings conSettings;
	private String[] keywords;
	private Partner partner;
	private boolean showErrors;

	public FindContactInfoBacklinkOperation(WindowControllerProvider windowControllerProvider, IConnectionSettings conSettings, String[] keywords, Partner partner, boolean showErrors) {
		// The partner and its link info must be non-null, since the domain is read before any
		// field is assigned.
		super(windowControllerProvider, conSettings, keywords, partner.getLinkInfo().getDomain(), showErrors);
		this.windowControllerProvider = windowControllerProvider;
		this.conSettings = conSettings;
		this.keywords = keywords;
		this.partner = partner;
		this.showErrors = showErrors;
	}

	@Override
	protected void execute() throws InterruptedException, IOException {
		super.execute();
		
		try {
			ContactInfoCollector contactInfoCollector = new BacklinkContactInfoCollector(this, conSettings, keywords);
			
			UnicodeURL backlinkUrl = partner.getBacklinkPage();
			if (backlinkUrl != null) {
				try {
					contactInfoCollector.getEmailsFromPage(getEmails(), backlinkUrl);
				} catch (IOException e) {
					throw e;
				}
			}
			
		} catch (IOException e) {
			// With showErrors false the IOException is swallowed here, so execute returns normally
			// with whatever emails were gathered before the failure.
			if (showErrors) {
				ThreadSafeUtil.invokeLater(new ShowErrorRunnable(this, e));
				throw e;
			}
		}
	}

	// Accessor used by the helper classes of this operation.
	static WindowControllerProvider getWindowControllerProvider(FindContactInfoBacklinkOperation operation) {
		return operation.windowControllerProvider;
	}
}
