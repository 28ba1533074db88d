/*
 * Shows one check box for each option that a data group's selectable settings offer, ticked when
 * the option is already selected. The settings and group come from the enclosing
 * DataGroupSettingsDialogController, which must exist as a provider. refreshData rebuilds the
 * boxes, and collectData writes the ticked options back into the same settings object.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.BoxLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A check box per option of a data group's settings. */
public class SelectableDataGroupSettingsPanelController<T extends SelectableDataGroupSettings> extends PanelController {
    private final Map<DataGroupSetting, LocalizedCheckBox> boxes = new LinkedHashMap<>();
    private LocalizedPanel view;

    protected StringKey createStringKey(DataGroup group, DataGroupSetting setting) {
        // Group id "links" and option id "dates" give "DataGroup.links.dates".
        return new CommonsStringKey("DataGroup." + group.getId() + "." + setting.id());
    }

    @Override
    protected LocalizedPanel createView() {
        view = new LocalizedPanel();
        view.setLayout(new BoxLayout(view, BoxLayout.Y_AXIS));
        return view;
    }

    @SuppressWarnings("unchecked")
    private DataGroupSettingsDialogController<DataGroup, T> dialog() {
        return getNotNullProvider(DataGroupSettingsDialogController.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void refreshData() {
        T settings = dialog().getSettings();
        // The boxes are rebuilt on every refresh and the map is cleared, so collectData reads only
        // boxes for the current settings.
        view.removeAll();
        boxes.clear();
        if (settings == null) {
            // With no settings, the panel stays empty and collectData writes nothing.
            return;
        }
        for (DataGroupSetting setting : (List<DataGroupSetting>) settings.getAvailableDataGroupSettings()) {
            LocalizedCheckBox box = new LocalizedCheckBox(createStringKey(dialog().getDataGroup(), setting), setting.id());
            box.setSelected(settings.getSelectedDataGroupSettings().contains(setting));
            boxes.put(setting, box);
            view.add(box);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() {
        T settings = dialog().getSettings();
        if (settings != null) {
            List<DataGroupSetting> selected = new ArrayList<>();
            boxes.forEach((setting, box) -> {
                if (box.isSelected()) {
                    selected.add(setting);
                }
            });
            // The options are stored in the order they were offered, replacing the previous
            // selection.
            settings.setSelectedDataGroupSettings(selected);
        }
    }
}
