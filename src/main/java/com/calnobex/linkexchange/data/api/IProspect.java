package com.calnobex.linkexchange.data.api;

import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;

import java.util.Date;
import java.util.List;

/** A prospect or link partner of a project, as the services and reports see it. */
public interface IProspect {
    /** The index by which the project's partner list finds it again. */
    long getId();

    LinkInfo getLinkInfo();

    LinkInfo getBacklinkInfo();

    UnicodeURL getBacklinkPage();

    boolean isBacklinkPageLocked();

    LinkInfo getAssignedLinkInfo();

    ScanResult getScanResult();

    ScanStatus getScanStatus();

    UnicodeURL getFoundAnchorURL();

    String getFoundAnchorText();

    Category getCategory();

    String getContactName();

    String getEmail();

    Date getEnterDate();

    List<String> getTags();

    PopularityMap getLinkinfoPopularityMap();

    PopularityMap getBacklinkPopularityMap();
}
