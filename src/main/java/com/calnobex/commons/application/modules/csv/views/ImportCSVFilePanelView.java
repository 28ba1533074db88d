/*
 * Lays out the file step of a CSV import. A label, a text field for the file path and a browse
 * button share the top row, and the given preview table fills the area below. The field and button
 * are exposed so that a controller can read the path and react to the button.
 */
package com.calnobex.commons.application.modules.csv.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** The CSV file to import, a button to choose it, and its first lines. */
public class ImportCSVFilePanelView extends LocalizedForm {
    private final JTextField fileTextField = new JTextField();
    private final LocalizedButton browseButton = new LocalizedButton(new CommonsStringKey("csv.browse"), "browseCSV");

    public ImportCSVFilePanelView(StringTable previewTable) {
        // Columns 1, 3 and 5 hold the label, field and button, with 4dlu gaps between them. The
        // preview on row 3 spans all five columns and takes the extra height.
        super("pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 8dlu, fill:100dlu:grow");
        builder.add(new LocalizedLabel(new CommonsStringKey("csv.file")), cc.xy(1, 1));
        builder.add(fileTextField, cc.xy(3, 1));
        builder.add(browseButton, cc.xy(5, 1));
        builder.add(new JScrollPane(previewTable), cc.xyw(1, 3, 5));
    }

    public JTextField getFileTextField() {
        return fileTextField;
    }

    public LocalizedButton getBrowseButton() {
        return browseButton;
    }
}
