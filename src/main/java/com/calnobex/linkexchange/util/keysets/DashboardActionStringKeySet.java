/*
 * Adds a name, description and icon to the clickable label key set, so a dashboard action can be
 * described by all three.
 */
package com.calnobex.linkexchange.util.keysets;

import com.calnobex.commons.gui.locale.keysets.ClickableLabelStringKeySet;

import javax.swing.ImageIcon;

public interface DashboardActionStringKeySet extends ClickableLabelStringKeySet {
    String getName();

    String getDescription();

    ImageIcon getIcon();
}
