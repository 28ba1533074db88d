package com.calnobex.commons.gui.locale.keysets;

import javax.swing.Icon;

/** The texts and the icon of an option pane. */
public interface OptionPaneIconStringKeySet extends OptionPaneStringKeySet {
    Icon getIcon();
}
