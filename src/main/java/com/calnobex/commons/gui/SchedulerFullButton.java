/*
 * A localized tool bar button with a single-colour scheduler icon at tool bar size and its text to
 * the right of the icon.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The tool bar button that opens the scheduler. */
public class SchedulerFullButton extends LocalizedToolBarButton {

    /**
     * Takes no arguments. The key, icon set, name and text position are all fixed here.
     */
    public SchedulerFullButton() {
        super(new CommonsStringKey("scheduler.button"), SVGIconSetBuilder.newInstance().setToolBarSize()
                .buildSingleColorButtonSet("scheduler", SVGColor.DARK_GREY), "schedulerButton", ToolBarButtonHelper.TextPosition.RIGHT);
    }
}
