package com.calnobex.commons.gui.browser;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;

/** Shown in place of a browser whose page could not be loaded. */
public class FailLoadingBrowserComponent extends JPanel {

    public FailLoadingBrowserComponent() {
        super(new GridBagLayout());
        setBackground(java.awt.Color.WHITE);
        add(new JLabel(ImageFactory.createSVGImageIcon(CommonIconStore.ERROR_CROSS_IN_CIRCLE, IconSize._24x24)));
    }
}
