package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.SwingConstants;

/** What a list shows in place of its rows: a title and a line of text under it, in the middle. */
public class StubPanel extends LocalizedPanel {

    public StubPanel(StringKey title, StringKey text) {
        super(new GridBagLayout());
        LocalizedLabel titleLabel = new LocalizedLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        LocalizedLabel textLabel = new LocalizedLabel(text);
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        add(titleLabel, c);
        add(textLabel, c);
    }
}
