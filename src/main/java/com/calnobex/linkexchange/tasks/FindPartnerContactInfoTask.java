/*
 * Runs the shared contact-info search against a partner's domain with no caching and shows the
 * emails found on the UI thread.
 */
package com.calnobex.linkexchange.tasks;

import com.calnobex.commons.io.pagereader.IConnectionSettings;
import com.calnobex.commons.io.searchengine.analyzers.analytics.NoCache;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.Partner;

import java.util.Set;

public class FindPartnerContactInfoTask extends FindContactInfoTask {

	private Partner partner;
	private boolean showErrors;

	public FindPartnerContactInfoTask(IConnectionSettings conSettings, Partner partner, String[] keywords, boolean showErrors) {
		// NoCache is passed through a raw ICache cast to fit the base constructor's generic cache
		// type.
		super(conSettings, (ICache) new NoCache(), partner.getLinkInfo().getDomain(), keywords);
		this.partner = partner;
		this.showErrors = showErrors;
	}

	@Override
	protected void handleContactInfo(Set<String> contactInfo) throws InterruptedException {
		// invokeAndWait blocks this worker until ShowContactInfoRunnable has run on the UI thread,
		// so the task does not finish before the results are shown.
		ThreadSafeUtil.invokeAndWait(new ShowContactInfoRunnable(this, contactInfo));
	}

	// Accessors used by the helper classes of this task.
	static Partner getPartner(FindPartnerContactInfoTask task) {
		return task.partner;
	}

	static boolean isShowErrors(FindPartnerContactInfoTask task) {
		return task.showErrors;
	}
}
