package com.calnobex.commons.application.modules.linkinfo.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.util.UnicodeURLUtil;

/** The project's own links (anchors) offered to partners. */
public class LinkInfoList extends RecordList<LinkInfo> {
    public LinkInfoList(Record parent) {
        super(parent);
    }

    public LinkInfoList(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** Whether a link with the same URL (with or without www) and anchor text is already in the list. */
    public boolean contains(LinkInfo info, boolean ignoreWww) {
        for (LinkInfo l : getList()) {
            if (UnicodeURLUtil.isSameUrls(l.getDomain(), info.getDomain(), ignoreWww)
                    && (l.getName() == null ? info.getName() == null : l.getName().equals(info.getName()))) {
                return true;
            }
        }
        return false;
    }
}
