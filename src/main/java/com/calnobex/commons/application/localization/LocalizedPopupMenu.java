package com.calnobex.commons.application.localization;

import javax.swing.JPopupMenu;

/** A popup menu of localized items. */
public class LocalizedPopupMenu extends JPopupMenu {
}
