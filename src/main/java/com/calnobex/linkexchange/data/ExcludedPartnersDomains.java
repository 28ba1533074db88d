package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

/** The project's trash (black list): hosts, lower case and without www, whose sites are not taken again. */
public class ExcludedPartnersDomains extends RecordList<String> {
    public ExcludedPartnersDomains(Database database, Identifier id) {
        super(database, id);
    }

    public ExcludedPartnersDomains(Record parent) {
        super(parent);
    }

    private static String host(UnicodeURL url) {
        return UnicodeURLUtil.getHostWithoutWWW(url).toLowerCase();
    }

    /** Puts the partner's site in the trash. */
    public void add(Partner partner) {
        String host = host(partner.getLinkInfo().getDomain());
        if (!contains(host)) {
            add(host);
        }
    }

    public void remove(UnicodeURL domain) {
        remove((Object) host(domain));
    }
}
