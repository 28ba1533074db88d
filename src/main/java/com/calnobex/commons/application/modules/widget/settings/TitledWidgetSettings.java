/*
 * Adds a title text, and whether to show it, to the common settings; the title is null until set,
 * and it is shown by default.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Settings of a widget that shows a title above its body. */
public class TitledWidgetSettings extends AbstractWidgetSettings {
    private String title;
    private boolean showTitle = true;

    public TitledWidgetSettings(WidgetType type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
