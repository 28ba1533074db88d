/*
 * Makes an icon-only button with the 16x16 export image.
 */
package com.calnobex.commons.application.gui.button;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;

import javax.swing.JButton;

/** The tool bar button that exports the table. */
public class ExportToolBarButton extends JButton {

    public ExportToolBarButton() {
        super(ImageFactory.createSVGImageIcon(CommonIconStore.EXPORT_2, IconSize._16x16));
        // Not focusable, so clicking it leaves keyboard focus on the component that already had
        // it.
        setFocusable(false);
    }
}
