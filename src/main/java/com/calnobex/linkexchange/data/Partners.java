package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;
import java.util.Optional;

/**
 * A list of partners: the project's own, or a working list bound to the project's database (an
 * import collects its finds in one before they join the project).
 */
public class Partners extends RecordList<Partner> {
    /** The partner list of a project. */
    public Partners(Record project) {
        super(project);
    }

    /** A list read from a file, or (with no id) a new working list of the database. */
    public Partners(Database database, Identifier id) {
        super(database, id == null ? database.createIdentifier() : id);
    }

    /** A working list of the database; the id and the expected size are not kept. */
    public Partners(Database database, int id, int size) {
        this(database, null);
    }

    public static int getPartnersCount(List<Partner> partners, Status status) {
        int count = 0;
        for (Partner p : partners) {
            if (p.getStatus() == status) {
                count++;
            }
        }
        return count;
    }

    /** A new partner, added to the list. */
    public Partner createPartner() {
        Partner partner = new Partner(this);
        add(partner);
        return partner;
    }

    public Partner createAndAddPartner() {
        return createPartner();
    }

    public Partner getPartner(int index) {
        return get(index);
    }

    public Optional<Partner> getByIndexOptional(Long id) {
        return stream().filter(p -> id != null && p.getIdentifier() == id).findFirst();
    }

    public int getEnabledPartnersCount() {
        return (int) stream().filter(Partner::isEnabled).count();
    }

    /** The partner whose site is the URL (with or without www when ignoreWww), or null. */
    public Partner getFromList(UnicodeURL url, boolean ignoreWww) {
        for (Partner p : this) {
            UnicodeURL domain = p.getLinkInfo().getDomain();
            if (domain != null && domain.equals(url, ignoreWww)) {
                return p;
            }
        }
        return null;
    }

    /** The first partner on the URL's host (with or without www when ignoreWww), or null. */
    public Partner getFromListByDomain(UnicodeURL url, boolean ignoreWww) {
        for (Partner p : this) {
            if (p.isPartnerDomain(url, ignoreWww)) {
                return p;
            }
        }
        return null;
    }

    public boolean isAlreadyInList(UnicodeURL url, boolean ignoreWww) {
        return getFromList(url, ignoreWww) != null;
    }

    public boolean isDomainAlreadyInList(UnicodeURL url, boolean ignoreWww) {
        return getFromListByDomain(url, ignoreWww) != null;
    }

    /** Whether another partner of the list is on the partner's host. */
    public boolean hasDuplicateDomain(Partner partner, boolean ignoreWww) {
        for (Partner p : this) {
            if (p != partner && p.isPartnerDomain(partner.getLinkInfo().getDomain(), ignoreWww)) {
                return true;
            }
        }
        return false;
    }
}
