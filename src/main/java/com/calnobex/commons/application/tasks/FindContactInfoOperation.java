/*
 * Runs as an indeterminate operation that collects one site's contact e-mails into an ordered set,
 * which callers read afterwards through getEmails. execute builds a ContactInfoCollector over the
 * connection settings and the excluded addresses, sends its log lines to this operation's log, and
 * adds whatever it returns for the URL. A read failure becomes a queued error dialog and a
 * rethrow, or nothing at all when silent.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.ContactInfoCollector;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds a site's contact e-mails: those on its page, else those on its contact pages, leaving out the excluded
 * addresses. A site that cannot be read is reported (unless silent) and ends the operation.
 */
public class FindContactInfoOperation extends IndeterminateOperation {
    private final WindowControllerProvider windowControllerProvider;
    private final IConnectionSettings connectionSettings;
    /**
     * Handed to the collector as it is; the filtering happens there.
     */
    private final Collection<String> excludedEmails;
    private final UnicodeURL url;
    private final boolean silent;
    /**
     * Insertion-ordered, so e-mails keep the order they were found and a repeated address is held
     * once.
     */
    private final Set<String> emails = new LinkedHashSet<>();

    public FindContactInfoOperation(WindowControllerProvider windowControllerProvider, IConnectionSettings connectionSettings,
                                    HumanEmulationSettings humanEmulationSettings, Collection<String> excludedEmails, UnicodeURL url, boolean silent) {
        super(new CommonsStringKey("FindContactInfo"));
        this.windowControllerProvider = windowControllerProvider;
        this.connectionSettings = connectionSettings;
        this.excludedEmails = excludedEmails;
        this.url = url;
        this.silent = silent;
    }

    @Override
    protected void execute() throws InterruptedException, IOException {
        // The qualified this is needed: a plain log(message) here would call the collector's own
        // log and recurse forever.
        ContactInfoCollector collector = new ContactInfoCollector(connectionSettings, excludedEmails) {
            @Override
            public void log(String message) {
                FindContactInfoOperation.this.log(message);
            }
        };
        try {
            // With no URL nothing is read, no error is raised and the set stays empty.
            if (url != null) {
                emails.addAll(collector.getContactInfo(url));
            }
        } catch (IOException e) {
            // When silent the exception is swallowed, so the operation ends normally with the set
            // unchanged, because addAll never ran.
            if (!silent) {
                // The dialog is queued through ThreadSafeUtil rather than shown here, and the
                // exception is still rethrown afterwards so the operation fails.
                ThreadSafeUtil.invokeLater(() -> MessageDialogProvider.showHandleExpectedExceptionDialog(windowControllerProvider,
                        new BundleOptionPaneStringKeySet(new CommonsStringKey("FindContactInfo.error")), e));
                throw e;
            }
        }
    }

    /** The e-mails found so far (the subclasses add theirs). */
    public Set<String> getEmails() {
        // Returns the live set, not a copy, so anything a caller adds or removes shows here.
        return emails;
    }
}
