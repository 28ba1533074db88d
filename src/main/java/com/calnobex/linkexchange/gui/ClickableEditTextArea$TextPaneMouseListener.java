/*
 * Handles left clicks on the text area's painter. It asks the area for the URL under the pointer
 * and, when there is one, passes it to the URLClickHandler together with whether Shift was held.
 */
package com.calnobex.linkexchange.gui;

import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.linkexchange.util.URLClickHandler;

import java.awt.event.MouseEvent;

public class ClickableEditTextArea$TextPaneMouseListener extends ErrorProofMouseAdapter {
    final ClickableEditTextArea area;
    private URLClickHandler urlClickHandler;
    
    public ClickableEditTextArea$TextPaneMouseListener(ClickableEditTextArea area, URLClickHandler urlClickHandler) {
        super();
        this.area = area;
        this.urlClickHandler = urlClickHandler;
    }

    public void mouseClickedProofed(MouseEvent e) {
        // Button value 1 is MouseEvent.BUTTON1, so middle and right clicks are ignored.
        if(e.getButton() == 1) {
            String url = ClickableEditTextArea.getUrlAt(this.area, e.getX(), e.getY());
            // getUrlAt returns null when the pointer is not over a matching token, so such clicks
            // do nothing.
            if(url != null) {
                // Bit value 1 in the legacy modifier mask is InputEvent.SHIFT_MASK.
                boolean shiftDown = (e.getModifiers() & 1) != 0;
                this.urlClickHandler.handleURL(shiftDown, url);
            }
        }

    }
}
