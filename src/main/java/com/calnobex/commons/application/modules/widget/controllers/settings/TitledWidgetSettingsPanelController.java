/*
 * Shows the title and show-title choice of the widget settings that the enclosing settings dialog
 * provides, and writes the user's edits back into them. createView must run first, because it
 * stores the view that refreshData and collectData read. A subclass supplies that view through
 * createTitledWidgetSettingsPanelView. Settings that are not titled leave both the panel and the
 * settings untouched.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Edits the title of the widget of its dialog. */
public abstract class TitledWidgetSettingsPanelController<V extends TitledWidgetSettingsPanelView> extends PanelController {
    /**
     * Set only by createView, and null until it runs.
     */
    private V view;

    protected abstract V createTitledWidgetSettingsPanelView();

    @Override
    protected LocalizedPanel createView() {
        view = createTitledWidgetSettingsPanelView();
        return view;
    }

    protected IWidgetSettings getWidgetSettings() {
        return getNotNullProvider(WidgetSettingsDialogController.class).getWidgetSettings();
    }

    @Override
    protected void refreshData() throws Exception {
        // Both directions skip settings of other kinds, so the panel can sit in any widget's
        // dialog without failing on a cast.
        if (getWidgetSettings() instanceof TitledWidgetSettings) {
            TitledWidgetSettings settings = (TitledWidgetSettings) getWidgetSettings();
            view.getTitleField().setText(settings.getTitle());
            view.getShowTitleCheckBox().setSelected(settings.isShowTitle());
        }
    }

    @Override
    protected void collectData() {
        if (getWidgetSettings() instanceof TitledWidgetSettings) {
            TitledWidgetSettings settings = (TitledWidgetSettings) getWidgetSettings();
            settings.setTitle(view.getTitleField().getText());
            settings.setShowTitle(view.getShowTitleCheckBox().isSelected());
        }
    }

    /**
     * Lets callers reach the subclass's own view type without a cast.
     */
    public V getPanelView() {
        return view;
    }

    /** The plain title editor. */
    public static class Default extends TitledWidgetSettingsPanelController<TitledWidgetSettingsPanelView> {
        @Override
        protected TitledWidgetSettingsPanelView createTitledWidgetSettingsPanelView() {
            return new TitledWidgetSettingsPanelView();
        }
    }
}
