/*
 * Caps a text field's length by cutting each insertion down to the room that is left.
 */
package com.calnobex.commons.gui.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A document that keeps at most the given number of characters. */
public class LimitedTextDocument extends PlainDocument {

    private final int limit;

    public LimitedTextDocument(int limit) {
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        // A null insertion is ignored.
        if (text == null) {
            return;
        }
        // Room is counted against the current length. With limit 10 and 8 characters held, pasting
        // "abcde" inserts "ab". When the text is full, or the limit is zero or below, the
        // insertion is dropped silently.
        int room = limit - getLength();
        if (room > 0) {
            super.insertString(offset, text.length() > room ? text.substring(0, room) : text, attributes);
        }
    }
}
