package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.keysets.BundleStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

/** The texts and icons of a component, kept in a bundle. */
public class ComponentBundleStringKeySet extends BundleStringKeySet {
    public ComponentBundleStringKeySet(StringKey key) {
        super(key);
    }

    /** The icon named in the bundle; there is no art, so it is a blank placeholder. */
    protected ImageIcon getImageIcon(String suffix) {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
