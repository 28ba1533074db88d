/*
 * Lays out the import kind chooser, its description and the expert options box in one column.
 * Callers reach the two controls through the getters and refresh the description with
 * setInfoLabel.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.importing.controllers.ImportSelectTypePanelController.ImportType;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.JLabel;

/** The import wizard's first page: the kind of import with its description, and whether its expert options are shown. */
public class ImportSelectTypePanelView extends LocalizedForm {
    private final LocalizedComboBox<ImportType> importTypeComboBox = new LocalizedComboBox<>(StringKey.NULL_STRING_KEY, ImportType.values(), "importType");
    private final LocalizedCheckBox expertOptionsCheckBox = new LocalizedCheckBox(new ImportStringKey("expertOptions"));
    private final JLabel infoLabel = new JLabel();

    public ImportSelectTypePanelView() {
        // One column filling the width; rows 1, 3 and 5 hold the controls, with 8dlu gaps in rows
        // 2 and 4.
        super("fill:pref:grow", "pref, 8dlu, pref, 8dlu, pref");
        CellConstraints cc = new CellConstraints();
        add(importTypeComboBox, cc.xy(1, 1));
        add(infoLabel, cc.xy(1, 3));
        add(expertOptionsCheckBox, cc.xy(1, 5));
    }

    public LocalizedComboBox<ImportType> getImportTypeComboBox() {
        return importTypeComboBox;
    }

    public LocalizedCheckBox getExpertOptionsCheckBox() {
        return expertOptionsCheckBox;
    }

    /**
     * The label stays empty until this is called. It needs a selected item: with none,
     * getTypeDescription is called on null and throws NullPointerException.
     */
    public void setInfoLabel() {
        infoLabel.setText(((ImportType) importTypeComboBox.getSelectedItem()).getTypeDescription());
    }
}
