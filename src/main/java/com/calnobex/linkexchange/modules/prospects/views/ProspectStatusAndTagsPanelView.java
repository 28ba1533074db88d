/*
 * Lays out the tags field at once and leaves the status row empty until a status view is handed
 * in.
 */
package com.calnobex.linkexchange.modules.prospects.views;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;

/** The status and the tags given to new prospects. */
public class ProspectStatusAndTagsPanelView extends LocalizedForm {

    private final TagsCollectorField tagsCollectorField = new TagsCollectorField(TagsCollectorField.Mode.EDIT, true);

    public ProspectStatusAndTagsPanelView() {
        // Five columns (label, gap, growing field, gap, button) and three rows (status, gap,
        // tags).
        super("right:pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 4dlu, pref");
        builder.add(new LocalizedLabel(new PartnersStringKey("tags")), cc.xy(1, 3));
        // The tags span columns three to five, taking the width that the status combo box and
        // button share on row one.
        builder.add(tagsCollectorField, cc.xyw(3, 3, 3));
    }

    public void addSelectStatusContainer(PartnerStatusPanelView statusView) {
        // Places the status view's own components into row one; Swing moves them out of any
        // container they were in before.
        builder.add(statusView.getStatusLabel(), cc.xy(1, 1));
        builder.add(statusView.getStatusComboBox(), cc.xy(3, 1));
        builder.add(statusView.getStatusButton(), cc.xy(5, 1));
    }

    public TagsCollectorField getTagsCollectorField() {
        return tagsCollectorField;
    }
}
