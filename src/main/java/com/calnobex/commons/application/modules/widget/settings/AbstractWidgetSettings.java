/*
 * Holds the two values every widget's settings share: the widget type, fixed at construction, and
 * an id that starts as the type's default id and can be replaced through setId.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public abstract class AbstractWidgetSettings implements IWidgetSettings {
    private final WidgetType type;
    private String id;

    protected AbstractWidgetSettings(WidgetType type) {
        this.type = type;
        this.id = type.getDefaultId();
    }

    @Override
    public WidgetType getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
