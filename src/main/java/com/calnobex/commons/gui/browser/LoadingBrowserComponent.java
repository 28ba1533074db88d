/*
 * A white panel that centres a 24x24 in-progress icon, shown while a browser page loads.
 */
package com.calnobex.commons.gui.browser;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;

/** Shown in place of a browser while its page loads. */
public class LoadingBrowserComponent extends JPanel {

    public LoadingBrowserComponent() {
        // A GridBagLayout with one default-constrained child centres that child.
        super(new GridBagLayout());
        setBackground(java.awt.Color.WHITE);
        add(new JLabel(ImageFactory.createSVGImageIcon(CommonIconStore.IN_PROGRESS, IconSize._24x24)));
    }
}
