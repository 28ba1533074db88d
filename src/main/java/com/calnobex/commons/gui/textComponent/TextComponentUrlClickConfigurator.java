/*
 * Static helper that adds one mouse adapter to a text component for both clicks and moves. On each
 * event the text is scanned for web addresses. The address under the pointer, if any, sets the
 * cursor or is sent to the listener.
 */
package com.calnobex.commons.gui.textComponent;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.JTextComponent;

/** Makes the web addresses in a text component clickable; the listener gets the address as the command. */
public final class TextComponentUrlClickConfigurator {

    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[^\\s<>\"]+", Pattern.CASE_INSENSITIVE);

    private TextComponentUrlClickConfigurator() {
    }

    public static void configureUrlListener(JTextComponent textComponent, ActionListener listener) {
        MouseAdapter adapter = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String url = urlAt(textComponent, e);
                if (url != null) {
                    // The address is passed as the action command, together with the click's
                    // modifiers.
                    listener.actionPerformed(new ActionEvent(textComponent, ActionEvent.ACTION_PERFORMED, url, e.getModifiers()));
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                // The cursor is a hand over an address and a text cursor elsewhere, set again on
                // every move.
                textComponent.setCursor(Cursor.getPredefinedCursor(urlAt(textComponent, e) != null ? Cursor.HAND_CURSOR : Cursor.TEXT_CURSOR));
            }
        };
        textComponent.addMouseListener(adapter);
        textComponent.addMouseMotionListener(adapter);
    }

    private static String urlAt(JTextComponent textComponent, MouseEvent e) {
        // This is the model offset nearest the pointer.
        int offset = textComponent.viewToModel2D(e.getPoint());
        Matcher matcher = URL.matcher(textComponent.getText());
        // The whole text is scanned on every event, and the end is exclusive. For example, a match
        // with start 10 and end 30 covers offsets 10 through 29 only.
        while (matcher.find()) {
            if (matcher.start() <= offset && offset < matcher.end()) {
                return matcher.group();
            }
        }
        return null;
    }
}
