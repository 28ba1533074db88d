package com.calnobex.commons.gui.locale.keysets;

import java.util.MissingResourceException;

/** The texts of an option pane. */
public interface OptionPaneStringKeySet {
    String getTitle() throws MissingResourceException;

    String getText() throws MissingResourceException;
}
