package com.calnobex.linkexchange.data.model.prospecting.advancedsearch;

import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;

/** A link-exchange script whose submission forms a search looks for, in the order of the known form descriptions. */
public enum LinkSubmissionForm {
    GENERIC, SIMPLE, LINK_METRO, BASIC, AUTO_LINKS_PRO, RECIPROCAL_LINK_EXCHANGE, LINK_ASSISTANT, JOOMLA, LINKEX_PRO;

    public int getOrder() {
        return ordinal();
    }

    /** The script's name, from its form description. */
    public String getName() {
        return AutoCompleteFormDescription.getAvailableFormsDescription()[ordinal()].getProgramName();
    }
}
