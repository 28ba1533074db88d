package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/** Edits the settings of one widget of a report; its content panel reads and writes them. */
public abstract class WidgetSettingsDialogController<S extends IWidgetSettings> extends OkCancelDialogController
        implements WidgetSettingsProvider<S> {
    public static final java.awt.Dimension D640_480 = ScalingUtil.dimension_SC(640, 480);

    private S widgetSettings;

    protected WidgetSettingsDialogController(StringKey title, String dialogName) {
        super(null, title, dialogName);
    }

    @Override
    public S getWidgetSettings() {
        return widgetSettings;
    }

    public void setWidgetSettings(S widgetSettings) {
        this.widgetSettings = widgetSettings;
    }
}
