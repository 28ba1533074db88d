/*
 * Updates the painter's cursor on every mouse move. It shows a hand when getUrlAt finds a URL
 * under the pointer and a text cursor otherwise.
 */
package com.calnobex.linkexchange.gui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class ClickableEditTextArea$TextPaneMouseMotion extends MouseMotionAdapter {
    final ClickableEditTextArea area;
    
    public ClickableEditTextArea$TextPaneMouseMotion(ClickableEditTextArea area) {
        super();
        this.area = area;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if(ClickableEditTextArea.getUrlAt(this.area, e.getX(), e.getY()) != null) {
            // 12 is Cursor.HAND_CURSOR. Both accessors return the same painter, so the cursor is
            // set on one component.
            ClickableEditTextArea.getHandCursorPainter(this.area).setCursor(Cursor.getPredefinedCursor(12));
            if (TableFoldersComponent.counter == 0) {
                return;
            }
        }

        // 2 is Cursor.TEXT_CURSOR, which restores the normal editing cursor once the pointer
        // leaves a URL.
        ClickableEditTextArea.getTextCursorPainter(this.area).setCursor(Cursor.getPredefinedCursor(2));
    }
}
