package com.calnobex.linkexchange.modules.prospects.views.add;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** The prospects' URLs, one a line, and whether each is also the backlink page. */
public class EnterProspectUrlsPanelView extends LocalizedPanel {

    private final LocalizedTextArea textArea = new LocalizedTextArea(new PartnersStringKey("prospectUrls"));
    private final LocalizedCheckBox useAsBacklinkPageCheckBox = new LocalizedCheckBox(new PartnersStringKey("useAsBacklinkPage"));

    public EnterProspectUrlsPanelView() {
        super(new BorderLayout(0, 4));
        add(new JScrollPane(textArea), BorderLayout.CENTER);
        add(useAsBacklinkPageCheckBox, BorderLayout.SOUTH);
    }

    public LocalizedTextArea getTextArea() {
        return textArea;
    }

    public LocalizedCheckBox getUseAsBacklinkPageCheckBox() {
        return useAsBacklinkPageCheckBox;
    }
}
