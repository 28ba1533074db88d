/*
 * A jEdit text area whose painter gets a click listener and a motion listener so that certain
 * tokens act as links. getUrlAt turns a pointer position into a line and column, re-tokenizes that
 * line, and returns the text of the token under the column when its id is 6. The static bridges
 * let the two listener classes reach this private method and the painter.
 */
package com.calnobex.linkexchange.gui;

import com.calnobex.commons.gui.search.SearchReplaceControllerHelper;
import com.calnobex.linkexchange.util.URLClickHandler;

import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

import org.jedit.syntax.Token;
import org.jedit.textarea.JEditTextArea;
import org.jedit.textarea.TextAreaDefaults;
import org.jedit.textarea.TextAreaPainter;
import org.jedit.textarea.TextUtilities;

/**
 * Class wrapps editable text area
 */
public class ClickableEditTextArea extends JEditTextArea {

    public ClickableEditTextArea(SearchReplaceControllerHelper searchReplaceControllerHelper, TextAreaDefaults defaults,
                                 URLClickHandler urlClickHandler, String text) {
        super(searchReplaceControllerHelper, defaults, null, text);
        // Both listeners are attached to the painter, so their event coordinates are relative to
        // the painter, matching what yToLine and xToOffset expect.
        painter.addMouseListener
                (
                        new ClickableEditTextArea$TextPaneMouseListener(this, urlClickHandler));
        painter.addMouseMotionListener
                (
                        new ClickableEditTextArea$TextPaneMouseMotion(this)
                );
    }

    private String getUrlAt(int x, int y) {
        int counter = TableFoldersComponent.counter;
        int line = yToLine(y);
        int last = getLineLength(line);
        int offset = xToOffset(line, x);
        Segment s = new Segment();
        try {
            // The offset at x = 0 on the pointer's row is the start of that line in the document.
            // Fetching last characters from there places exactly that line in the segment.
            int start = xyToOffset(0, y);
            getDocument().getText(start, last, s);
            List list = TextUtilities.getTokenList(getTokenMarker().markTokens(s, line), 1);
            int count = 0;
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Token token = (Token) iterator.next();
                // The running total is the column at which the current token ends, so the first
                // token whose end passes offset is the one under the pointer. With tokens of
                // lengths 4 and 10 and offset 6, the total becomes 4 (not past 6) and then 14, so
                // the second token is picked; it starts at 14 - 10 = 4.
                count += token.length;
                if (count > offset) {
                    // Only a token with id 6 produces text. Any other token under the pointer
                    // returns null at once, without checking later tokens.
                    if (token.id == 6) {
                        return new String(s.array, s.offset + count - token.length, token.length);
                    }else return null;
                }
                if (counter != 0) {
                    break;
                }
            }

            // Reached when the pointer lies beyond the last token, for example past the end of a
            // short line.
            return null;
        } catch (BadLocationException ex) {
            // An invalid line position, such as a y below the last line, yields null instead of an
            // error.
            return null;
        }
    }

    static String getUrlAt(ClickableEditTextArea area, int x, int y) {
        return area.getUrlAt(x, y);
    }

    static TextAreaPainter getHandCursorPainter(ClickableEditTextArea area) {
        return area.painter;
    }

    static TextAreaPainter getTextCursorPainter(ClickableEditTextArea area) {
        return area.painter;
    }
}
