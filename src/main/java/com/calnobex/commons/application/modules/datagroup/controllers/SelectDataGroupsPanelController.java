/*
 * Lets the user tick data groups and edit their settings. createView builds, for each group, a
 * check box, a description and a settings button when the factory gives a dialog. refreshData
 * ticks the groups from the DataGroupsProvider and fills the descriptions from the settings
 * repository. validate requires a choice and runs each selected group's validators, and
 * collectData writes the ticked groups back. Subclasses supply the three factories that decide the
 * dialogs, validators and description text.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidator;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A check box per data group, with the description of its settings and a button that edits them. */
public abstract class SelectDataGroupsPanelController<D extends DataGroup> extends PanelController {
    /**
     * The keys fix the group order for layout and results; the values are null until createView
     * puts the check boxes in.
     */
    private final Map<D, LocalizedCheckBox> boxes = new LinkedHashMap<>();
    /**
     * Filled only by createView; refreshDescriptions walks this map.
     */
    private final Map<D, LocalizedLabel> descriptions = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    protected SelectDataGroupsPanelController(DataGroup[] groups) {
        // Each group is cast unchecked to D. A duplicate group keeps one entry, in the place of
        // its first occurrence.
        for (DataGroup group : groups) {
            boxes.put((D) group, null);
        }
    }

    protected abstract DataGroupSettingsDialogFactory<D> getSettingsDialogFactory();

    protected abstract DataGroupSettingsValidatorFactory<D> getDataGroupSettingsValidatorFactory();

    protected abstract DataGroupDescriptionBuilderFactory<D> getDataGroupDescriptionBuilderFactory();

    /**
     * For a group with id "links" this gives "DataGroup.links", and the description key below
     * gives "DataGroup.links.description".
     */
    protected StringKey createDataGroupKey(D dataGroup) {
        return new CommonsStringKey("DataGroup." + dataGroup.getId());
    }

    protected StringKey createDescriptionKey(D dataGroup) {
        return new CommonsStringKey("DataGroup." + dataGroup.getId() + ".description");
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedForm form = new LocalizedForm("pref, 4dlu, fill:default:grow, 4dlu, pref", "");
        int row = 1;
        // Calling put for keys that already exist while iterating keySet is allowed, because it
        // does not change the map's structure.
        for (D group : boxes.keySet()) {
            LocalizedCheckBox box = new LocalizedCheckBox(createDataGroupKey(group), "dataGroup." + group.getId());
            boxes.put(group, box);
            LocalizedLabel description = new LocalizedLabel(createDescriptionKey(group));
            descriptions.put(group, description);
            // on a dialog cut to the screen the description gives way, so that the settings button stays on it
            description.setMinimumSize(new Dimension(0, 0));
            form.add(box, new CellConstraints().xy(1, row));
            form.add(description, new CellConstraints().xy(3, row));
            // A null class means the group has no settings dialog, so no button is added and
            // column 5 stays empty in that row.
            Class<? extends DialogController> settingsDialog = getSettingsDialogFactory().getSettingsDialogClass(group);
            if (settingsDialog != null) {
                LocalizedButton settings = new LocalizedButton(new CommonsStringKey("DataGroup.settings"));
                // The lambda captures this group and dialog class, so each button edits its own
                // group.
                settings.addActionListener(e -> editSettings(group, settingsDialog));
                form.add(settings, new CellConstraints().xy(5, row));
            }
            // Groups go on rows 1, 3, 5 and so on, one row apart.
            row += 2;
        }
        return form;
    }

    @Override
    protected void refreshData() {
        // Without a provider, no group is ticked.
        DataGroupsProvider<D> provider = getProvider(DataGroupsProvider.class);
        Set<D> chosen = provider == null ? Set.of() : provider.getDataGroups();
        // Relies on createView having filled every check box. A group that is not in the
        // provider's set is unticked.
        boxes.forEach((group, box) -> box.setSelected(chosen.contains(group)));
        refreshDescriptions();
    }

    private void refreshDescriptions() {
        // The repository is fetched on every call, so the result includes any override added since
        // the last call.
        DataGroupSettingsRepository<D> repository = getRepository();
        descriptions.forEach((group, label) -> {
            DataGroupSettings settings = repository == null ? null : repository.getSettings(group);
            // Without settings, or when the converter yields null or empty text, the label keeps
            // the text it already has.
            if (settings != null) {
                String text = getDataGroupDescriptionBuilder(group).convertToString(settings);
                if (text != null && !text.isEmpty()) {
                    label.setText(text);
                }
            }
        });
    }

    private <S extends DataGroupSettings> DataGroupSettingsToStringConverter<S> getDataGroupDescriptionBuilder(D group) {
        return getDataGroupDescriptionBuilderFactory().getDataGroupDescriptionBuilder(group);
    }

    @SuppressWarnings("unchecked")
    private DataGroupSettingsRepository<D> getRepository() {
        DataGroupSettingsRepositoryProvider provider = getProvider(DataGroupSettingsRepositoryProvider.class);
        return provider == null ? null : provider.getDataGroupSettingsRepository();
    }

    /** Edits the group's settings in its dialog; on OK they are used for this update. */
    @SuppressWarnings("unchecked")
    private void editSettings(D group, Class<? extends DialogController> dialogClass) {
        DataGroupSettingsRepository<D> repository = getRepository();
        DataGroupSettingsDialogController<D, DataGroupSettings> dialog = (DataGroupSettingsDialogController<D, DataGroupSettings>) createDialog(dialogClass);
        // The dialog receives the repository's settings, or null when there is no repository.
        if (dialog.show(group, repository == null ? null : repository.getSettings(group)) == DialogController.OK) {
            // On OK, the new settings go to the surrounding update dialog as an override, which
            // also adds the group to its chosen set. Without that dialog, the new settings are not
            // passed on.
            UpdateDataGroupsDialogController<?, D> update = getProvider(UpdateDataGroupsDialogController.class);
            if (update != null) {
                update.addOverrideSetting(group, dialog.getSettings());
            }
            // Editing a group's settings ticks it. The descriptions are then rebuilt, so a
            // repository that honours overrides shows the new text.
            boxes.get(group).setSelected(true);
            refreshDescriptions();
        }
    }

    public Set<D> getSelectedDataGroups() {
        // Keeps the groups in their construction order.
        Set<D> selected = new LinkedHashSet<>();
        boxes.forEach((group, box) -> {
            if (box.isSelected()) {
                selected.add(group);
            }
        });
        return selected;
    }

    /** At least one group must be chosen. */
    protected void validateSelection() throws LocalizedValidationException {
        if (getSelectedDataGroups().isEmpty()) {
            // The error points at the first group's check box.
            throw new LocalizedValidationException(new CommonsStringKey("DataGroup.noneSelected"), boxes.values().iterator().next());
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void validate() throws ValidationException {
        validateSelection();
        DataGroupSettingsRepository<D> repository = getRepository();
        // Groups without settings skip their validators. The first validator that fails stops
        // validation and marks that group's check box.
        for (D group : getSelectedDataGroups()) {
            DataGroupSettings settings = repository == null ? null : repository.getSettings(group);
            List<DataGroupSettingsValidator<? extends DataGroupSettings>> validators = getDataGroupSettingsValidatorFactory().getDataGroupSettingsValidators(group);
            for (DataGroupSettingsValidator validator : validators) {
                if (settings != null && !validator.validate(settings)) {
                    throw new LocalizedValidationException(boxes.get(group));
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() {
        DataGroupsProvider<D> provider = getProvider(DataGroupsProvider.class);
        if (provider != null) {
            // Nothing is written when no provider is found.
            provider.setDataGroups(getSelectedDataGroups());
        }
    }
}
