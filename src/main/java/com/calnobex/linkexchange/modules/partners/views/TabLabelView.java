/*
 * A transparent panel holding one localized label, used as the header of a tab in the partner
 * dialog.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.FlowLayout;

/** The label of a tab of the partner dialog. */
public class TabLabelView extends LocalizedPanel {

    public TabLabelView() {
        // Left alignment with zero horizontal and vertical gaps keeps the label flush with the
        // tab's edge, with no added padding.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        add(new LocalizedLabel(new PartnersStringKey("tab")));
    }
}
