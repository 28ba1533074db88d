/*
 * Records what the project knows of one prospect domain, its contact e-mails, as a stored list.
 * Reads and writes copy that list, and additions are merged without duplicates.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/** What the project knows of one prospect domain: its contact e-mails. */
public class ProspectDomainDataBean extends RecordBean {
    /**
     * Declared with the raw ArrayList class, so getEmails treats the stored value as a list of
     * strings through an unchecked assignment.
     */
    private static final ModifiableField<ProspectDomainDataBean, ArrayList> EMAILS = new ModifiableField<>("emails", ProspectDomainDataBean.class, ArrayList.class);

    public ProspectDomainDataBean(Database database, Identifier id) {
        super(database, id);
    }

    public ProspectDomainDataBean(Record parent) {
        super(parent);
    }

    /** A copy of the e-mails. */
    @SuppressWarnings("unchecked")
    public List<String> getEmails() {
        List<String> emails = get(EMAILS);
        // A list that was never set reads as an empty list, so callers need no null check.
        return emails == null ? new ArrayList<>() : new ArrayList<>(emails);
    }

    /**
     * Copies the collection into a new ArrayList before storing it, so later changes to the
     * caller's collection do not reach the stored list. A null collection throws
     * NullPointerException in the ArrayList constructor.
     */
    public void setEmails(Collection<String> emails) {
        set(EMAILS, new ArrayList<>(emails));
    }

    /** Adds the e-mails not yet known. */
    public void addEmails(Collection<String> emails) {
        // For example, a stored [a, b] plus [b, c] gives [a, b, c]: the LinkedHashSet drops the
        // duplicate and keeps the order of first appearance.
        LinkedHashSet<String> all = new LinkedHashSet<>(getEmails());
        all.addAll(emails);
        setEmails(all);
    }
}
