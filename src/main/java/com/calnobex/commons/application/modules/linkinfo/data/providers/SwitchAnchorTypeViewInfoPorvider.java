package com.calnobex.commons.application.modules.linkinfo.data.providers;

import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;

/** Rearranges the form that holds a link's components when its kind changes. */
public interface SwitchAnchorTypeViewInfoPorvider {
    void switchView(LinkInfoLayoutItem linkInfoLayoutItem, AnchorType anchorType);
}
