/*
 * Looks up the contact e-mails on an imported partner's domain through the inherited contact
 * search, with a fresh in-memory cache for each task. Results reach a callback that runs on the
 * Swing dispatch thread, so the partner is changed only on that thread. New addresses are merged
 * into its contact list, the first one found fills an empty main e-mail, and the caller's consumer
 * gets the same collection last.
 */
package com.calnobex.linkexchange.modules.importing.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.Partner;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Finds an imported partner's e-mail addresses and gives them to it (the first becomes its e-mail if it has none)
 * and to the given consumer.
 */
public class FindPartnerContactInfoTask extends FindContactInfoTask {

    public FindPartnerContactInfoTask(IConnectionSettings settings, HumanEmulationSettings humanEmulationSettings, Partner partner,
                                      Collection<String> excludedEmails, boolean showErrors, Consumer<Collection<String>> emailsConsumer) {
        super(settings, humanEmulationSettings, new InMemoryCache<>(), excludedEmails, partner.getLinkInfo().getDomain(),
                emails -> ThreadSafeUtil.runInDispatchThread(() -> {
                    // The contains check keeps repeats out and keeps the order: contacts [a] and
                    // found [a, b] give [a, b].
                    for (String email : emails) {
                        if (!partner.getContactEmails().contains(email)) {
                            partner.getContactEmails().add(email);
                        }
                    }
                    // An empty result leaves the e-mail unset, but the consumer is still called
                    // with the empty collection.
                    if (StringUtil.isEmpty(partner.getEmail()) && !emails.isEmpty()) {
                        partner.setEmail(emails.iterator().next());
                    }
                    emailsConsumer.accept(emails);
                }));
    }
}
