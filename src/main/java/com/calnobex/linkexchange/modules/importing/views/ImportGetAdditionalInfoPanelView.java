/*
 * Lays out the additional-information step as a two-column grid. Four check boxes take rows 1 to
 * 7, each spanning the gap and the field column. After a wider gap come two labelled combo boxes
 * on rows 9 and 11. The combos are created empty and editable, so a value can be typed in without
 * being in a list. The getters expose every component to the code that fills and reads them.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import javax.swing.JComboBox;

/**
 * What an import fetches for each partner (contact e-mails, title and description), whether it keeps full URLs and
 * duplicates, and the e-mail pattern and contact name given to partners without them.
 */
public class ImportGetAdditionalInfoPanelView extends LocalizedForm {
    private final LocalizedCheckBox contactInfoCheckBox = new LocalizedCheckBox(new ImportStringKey("additionalInfo.contactInfo"));
    private final LocalizedCheckBox textAndDescriptionCheckBox = new LocalizedCheckBox(new ImportStringKey("additionalInfo.textAndDescription"));
    private final LocalizedCheckBox getCompleteURLsCheckBox = new LocalizedCheckBox(new ImportStringKey("additionalInfo.completeUrls"));
    private final LocalizedCheckBox allowDuplicatesCheckBox = new LocalizedCheckBox(new ImportStringKey("additionalInfo.allowDuplicates"));
    private final JComboBox<Object> useEmailComboBox = new JComboBox<>();
    private final JComboBox<Object> useContactNameComboBox = new JComboBox<>();

    public ImportGetAdditionalInfoPanelView() {
        // Eleven rows: odd rows hold content with 4 dlu gaps between them, and an 8 dlu gap after
        // row 7 sets the two combos apart from the ticks.
        super("pref, 4dlu, fill:pref:grow", "pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 8dlu, pref, 4dlu, pref");
        // Editable so the user can type an e-mail pattern or contact name of their own.
        useEmailComboBox.setEditable(true);
        useContactNameComboBox.setEditable(true);
        builder.add(contactInfoCheckBox, cc.xyw(1, 1, 3));
        builder.add(textAndDescriptionCheckBox, cc.xyw(1, 3, 3));
        builder.add(getCompleteURLsCheckBox, cc.xyw(1, 5, 3));
        builder.add(allowDuplicatesCheckBox, cc.xyw(1, 7, 3));
        builder.add(new LocalizedLabel(new ImportStringKey("additionalInfo.useEmail")), cc.xy(1, 9));
        builder.add(useEmailComboBox, cc.xy(3, 9));
        builder.add(new LocalizedLabel(new ImportStringKey("additionalInfo.useContactName")), cc.xy(1, 11));
        builder.add(useContactNameComboBox, cc.xy(3, 11));
    }

    public LocalizedCheckBox getContactInfoCheckBox() {
        return contactInfoCheckBox;
    }

    public LocalizedCheckBox getTextAndDescriptionCheckBox() {
        return textAndDescriptionCheckBox;
    }

    public LocalizedCheckBox getGetCompleteURLsCheckBox() {
        return getCompleteURLsCheckBox;
    }

    public LocalizedCheckBox getAllowDuplicatesCheckBox() {
        return allowDuplicatesCheckBox;
    }

    public JComboBox<Object> getUseEmailComboBox() {
        return useEmailComboBox;
    }

    public JComboBox<Object> getUseContactNameComboBox() {
        return useContactNameComboBox;
    }
}
