/*
 * Builds the settings form shared by all partners of an import on a grid of label, growing field
 * and button. The constructor places the two ticks, their hints, the link directory tick and its
 * hint on fixed odd rows, and leaves rows 3 and 9 empty. The category and status editors arrive
 * later through the two add methods, which drop their label, field and button into those rows and
 * remember the item. Until an add method has run, its row stays empty and the matching getter
 * returns null.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.linkexchange.modules.categories.views.PartnerCategoryLayoutItem;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;

/**
 * The settings the imported partners get: a category and a status (each when ticked; in expert mode both start
 * ticked) and whether they are included in the link directory.
 */
public class ImportCommonLinkSettingsPanelView extends LocalizedForm {
    private final LocalizedCheckBox categoriesCheckBox = new LocalizedCheckBox(new ImportStringKey("commonLinkSettings.category"));
    private final LocalizedCheckBox statusCheckBox = new LocalizedCheckBox(new ImportStringKey("commonLinkSettings.status"));
    private final LocalizedCheckBox enabledCheckBox = new LocalizedCheckBox(new ImportStringKey("commonLinkSettings.includeInLinkDirectory"));
    private final LocalizedMultiLineLabel categoryTextFieldLabel = new LocalizedMultiLineLabel(new ImportStringKey("commonLinkSettings.categoryHint"));
    private final LocalizedMultiLineLabel statusTextFieldLabel = new LocalizedMultiLineLabel(new ImportStringKey("commonLinkSettings.statusHint"));
    private final LocalizedMultiLineLabel includeInLinkDirectoryPresentLabel = new LocalizedMultiLineLabel(new ImportStringKey("commonLinkSettings.includeInLinkDirectoryHint"));
    private PartnerCategoryLayoutItem categoryPanelView;
    private PartnerStatusPanelView statusPanelView;

    public ImportCommonLinkSettingsPanelView(boolean expertMode) {
        // Fifteen rows: odd rows hold content and even rows are gaps, 2 dlu inside a group and 8
        // dlu between the category, status and directory groups.
        super("pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 2dlu, pref, 2dlu, pref, 8dlu, pref, 2dlu, pref, 2dlu, pref, 8dlu, pref, 2dlu, pref");
        // Both ticks start selected in expert mode and cleared otherwise. The directory tick keeps
        // its default.
        categoriesCheckBox.setSelected(expertMode);
        statusCheckBox.setSelected(expertMode);
        builder.add(categoriesCheckBox, cc.xyw(1, 1, 5));
        // Row 3 is skipped here and kept for the category editor added later.
        builder.add(categoryTextFieldLabel, cc.xyw(1, 5, 5));
        builder.add(statusCheckBox, cc.xyw(1, 7, 5));
        builder.add(statusTextFieldLabel, cc.xyw(1, 11, 5));
        builder.add(enabledCheckBox, cc.xyw(1, 13, 5));
        builder.add(includeInLinkDirectoryPresentLabel, cc.xyw(1, 15, 5));
    }

    public void add(PartnerCategoryLayoutItem item) {
        categoryPanelView = item;
        // Row 3 lies between the category tick on row 1 and its hint on row 5.
        insertRow(3, item.getCategoriesLabel(), item.getCategoriesTextField(), item.getCategoriesButton());
    }

    public void add(PartnerStatusPanelView item) {
        statusPanelView = item;
        // Row 9 lies between the status tick on row 7 and its hint on row 11.
        insertRow(9, item.getStatusLabel(), item.getStatusComboBox(), item.getStatusButton());
    }

    /**
     * Places the label in column 1, the field in the growing column 3 and the button in column 5.
     * Columns 2 and 4 are the 4 dlu gaps.
     */
    private void insertRow(int row, java.awt.Component label, java.awt.Component field, java.awt.Component button) {
        builder.add(label, cc.xy(1, row));
        builder.add(field, cc.xy(3, row));
        builder.add(button, cc.xy(5, row));
    }

    public LocalizedCheckBox getCategoriesCheckBox() {
        return categoriesCheckBox;
    }

    public LocalizedCheckBox getStatusCheckBox() {
        return statusCheckBox;
    }

    public LocalizedCheckBox getEnabledCheckBox() {
        return enabledCheckBox;
    }

    public LocalizedMultiLineLabel getCategoryTextFieldLabel() {
        return categoryTextFieldLabel;
    }

    public LocalizedMultiLineLabel getStatusTextFieldLabel() {
        return statusTextFieldLabel;
    }

    public LocalizedMultiLineLabel getIncludeInLinkDirectoryPresentLabel() {
        return includeInLinkDirectoryPresentLabel;
    }

    public PartnerCategoryLayoutItem getCategoryPanelView() {
        return categoryPanelView;
    }

    public PartnerStatusPanelView getStatusPanelView() {
        return statusPanelView;
    }
}
