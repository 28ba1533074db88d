package com.calnobex.commons.gui;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;

/** A button that looks like a combo box and opens a dialog to choose its value. */
public class DialogButton extends JButton {

    public DialogButton() {
        setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.MENU_ARROW_DOWN, IconSize._8x8, SVGColor.DARK_GREY2));
        setHorizontalTextPosition(SwingConstants.LEFT);
        setHorizontalAlignment(SwingConstants.LEFT);
    }
}
