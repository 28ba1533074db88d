/*
 * Tool bar button built by its parent from a key, an icon set and a name, then laid out by
 * ToolBarButtonHelper.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedToolBarButton extends LocalizedButton {

    public LocalizedToolBarButton(StringKey key, String name, ToolBarButtonHelper.TextPosition position) {
        // No icon set is given here, so the parent gets null.
        this(key, null, name, position);
    }

    public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet, String name) {
        // The text goes below the icon unless a position is given.
        this(key, iconSet, name, ToolBarButtonHelper.TextPosition.BOTTOM);
    }

    public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet, String name, ToolBarButtonHelper.TextPosition position) {
        super(key, iconSet, name);
        ToolBarButtonHelper.layout(this, position);
    }
}
