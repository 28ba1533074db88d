/*
 * Lays out the step for importing from another project. The first row holds a label, an editable
 * combo box that grows with the window, and a browse button. The expert options check box spans
 * all five columns below them. The components are only built and placed here, and the getters hand
 * them to the code that fills the combo, handles the button and reads the tick.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import javax.swing.JComboBox;

/** The project file to import from (a recent one or one chosen on disk), and the expert options tick. */
public class ImportAnotherProjectPanelView extends LocalizedForm {
    private final JComboBox<Object> projectPathComboBox = new JComboBox<>();
    private final LocalizedButton projectPathButton = new LocalizedButton(new ImportStringKey("anotherProject.browse"), "projectPath");
    private final LocalizedCheckBox expertOptionsCheckBox = new LocalizedCheckBox(new ImportStringKey("expertOptions"));

    public ImportAnotherProjectPanelView() {
        super("pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 8dlu, pref");
        // Editable so a path can be typed in as well as picked from the list.
        projectPathComboBox.setEditable(true);
        builder.add(new LocalizedLabel(new ImportStringKey("anotherProject.file")), cc.xy(1, 1));
        builder.add(projectPathComboBox, cc.xy(3, 1));
        builder.add(projectPathButton, cc.xy(5, 1));
        builder.add(expertOptionsCheckBox, cc.xyw(1, 3, 5));
    }

    public JComboBox<Object> getProjectPathComboBox() {
        return projectPathComboBox;
    }

    public LocalizedButton getProjectPathButton() {
        return projectPathButton;
    }

    public LocalizedCheckBox getExpertOptionsCheckBox() {
        return expertOptionsCheckBox;
    }
}
