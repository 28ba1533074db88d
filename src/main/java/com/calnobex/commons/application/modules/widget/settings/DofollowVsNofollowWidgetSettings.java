/*
 * Keeps one title for each of the widget's two parts, alongside the widget title inherited from
 * TitledWidgetSettings. All of them are plain fields with getters and setters and no checks.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Settings of the widget with two parts: dofollow against nofollow links, and links to the home page. */
public class DofollowVsNofollowWidgetSettings extends TitledWidgetSettings {
    /**
     * Null until a setter runs, because nothing here supplies default text; whatever reads these
     * titles has to cope with null.
     */
    private String homepageLinkingDomainsTitle;
    private String dofollowVsNofollowTitle;

    public DofollowVsNofollowWidgetSettings() {
        super(WidgetType.DOFOLLOW_VS_NOFOLLOW);
    }

    public String getHomepageLinkingDomainsTitle() {
        return homepageLinkingDomainsTitle;
    }

    public void setHomepageLinkingDomainsTitle(String homepageLinkingDomainsTitle) {
        this.homepageLinkingDomainsTitle = homepageLinkingDomainsTitle;
    }

    public String getDofollowVsNofollowTitle() {
        return dofollowVsNofollowTitle;
    }

    public void setDofollowVsNofollowTitle(String dofollowVsNofollowTitle) {
        this.dofollowVsNofollowTitle = dofollowVsNofollowTitle;
    }
}
