/*
 * Places one LinkInfoLayoutItem in a five-row form grid and shows only the rows that the link's
 * kind needs. add puts each component in its cell and then applies the current kind. switchView
 * hides the description rows for image links and the banner row for text links.
 */
package com.calnobex.commons.application.modules.linkinfo.views;

import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;

/** A form with one link: URL, kind, and either anchor text and description or banner and alt text. */
public class ProjectLinkInfoPanelView extends LocalizedForm {
    private LinkInfoLayoutItem item;

    public ProjectLinkInfoPanelView() {
        // Odd columns and rows hold content, and even ones are 4dlu and 3dlu gaps, so rows 1, 3,
        // 5, 7 and 9 carry the URL, kind, anchor text, description and banner.
        super("right:pref, 4dlu, fill:200dlu:grow, 4dlu, pref", "pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref");
    }

    public void add(LinkInfoLayoutItem view) {
        item = view;
        builder.add(view.getDomainLabel(), cc.xy(1, 1));
        builder.add(view.getDomainTextField(), cc.xy(3, 1));
        builder.add(view.getGetAllInfoButton(), cc.xy(5, 1));
        builder.add(view.getAnchorTypeLabel(), cc.xy(1, 3));
        builder.add(view.getAnchorTypeComboBox(), cc.xy(3, 3));
        builder.add(view.getAnchorTextLabel(), cc.xy(1, 5));
        builder.add(view.getTitleTextField(), cc.xy(3, 5));
        builder.add(view.getTextDescriptionLabel(), cc.xy(1, 7));
        builder.add(view.getDescriptionScrollPane(), cc.xy(3, 7));
        builder.add(view.getBannerLabel(), cc.xy(1, 9));
        builder.add(view.getBannerTextField(), cc.xy(3, 9));
        // Applies the combo's current kind at once, so the rows are right before any refresh.
        switchView(view, (AnchorType) view.getAnchorTypeComboBox().getSelectedItem());
    }

    public LocalizedTextField getDomainTextField() {
        // Requires add to have run first, since item is set only there.
        return item.getDomainTextField();
    }

    /** A text link shows its description; an image link shows its banner. */
    public void switchView(LinkInfoLayoutItem view, AnchorType anchorType) {
        // A null kind counts as text, as in LinkInfo.isTextLink.
        boolean text = anchorType != AnchorType.IMAGE_LINK;
        view.getTextDescriptionLabel().setVisible(text);
        view.getDescriptionScrollPane().setVisible(text);
        view.getBannerLabel().setVisible(!text);
        view.getBannerTextField().setVisible(!text);
        // The layout is recomputed and redrawn after the visibility changes, so the grid reflects
        // the hidden rows.
        revalidate();
        repaint();
    }
}
