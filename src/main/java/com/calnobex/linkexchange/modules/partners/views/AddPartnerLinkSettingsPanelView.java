/*
 * Form for the link-settings step of the add-partner wizard. The category and status rows are
 * filled from their own views through the two add overloads, and a directory check box of its own
 * takes the third row. The adds may come in either order, since each writes fixed cells.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.linkexchange.modules.categories.views.PartnerCategoryLayoutItem;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;

/** Add-partner wizard: category, status and whether the partner is in the link directory. */
public class AddPartnerLinkSettingsPanelView extends LocalizedForm {

    private final LocalizedCheckBox enabledCheckBox = new LocalizedCheckBox(new PartnersStringKey("includeInLinkDirectory"));

    public AddPartnerLinkSettingsPanelView() {
        super("right:pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 4dlu, pref, 4dlu, pref");
        // Spans all five columns of the last row, so the check box's text is not squeezed into the
        // narrow label column.
        builder.add(enabledCheckBox, cc.xyw(1, 5, 5));
    }

    public void add(PartnerCategoryLayoutItem item) {
        builder.add(item.getCategoriesLabel(), cc.xy(1, 1));
        builder.add(item.getCategoriesTextField(), cc.xy(3, 1));
        // The button takes the fifth column, beside the text field, as in the status row.
        builder.add(item.getCategoriesButton(), cc.xy(5, 1));
    }

    public void add(PartnerStatusPanelView item) {
        builder.add(item.getStatusLabel(), cc.xy(1, 3));
        builder.add(item.getStatusComboBox(), cc.xy(3, 3));
        // Uses the same three cells as the category row, one row lower, so the two rows line up.
        builder.add(item.getStatusButton(), cc.xy(5, 3));
    }

    public LocalizedCheckBox getEnabledCheckBox() {
        return enabledCheckBox;
    }
}
