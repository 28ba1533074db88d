/*
 * Supplies a button's icon for each state. applyTo installs the normal, rollover, selected and
 * rollover-selected icons by asking getImageIcon once for each.
 */
package com.calnobex.commons.gui.locale.iconset;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

import com.calnobex.commons.gui.util.IconType;

/** The icons of a button, one for each state. */
public interface IButtonIconSet {

    ImageIcon getImageIcon(IconType type);

    default void applyTo(AbstractButton button) {
        button.setIcon(getImageIcon(IconType.NORMAL));
        button.setRolloverIcon(getImageIcon(IconType.ROLLOVER));
        button.setSelectedIcon(getImageIcon(IconType.SELECTED));
        button.setRolloverSelectedIcon(getImageIcon(IconType.ROLLOVER_SELECTED));
    }
}
