/*
 * Gives LocalizedLabel button-like behavior: a hand cursor, an optional link color, and action
 * listeners kept in JComponent's listenerList that fire when the mouse clicks.
 */
package com.calnobex.commons.gui.locale;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A link-like label that fires an action when clicked. */
public class LocalizedClickableLabel extends LocalizedLabel {

    public LocalizedClickableLabel(StringKey key) {
        this(key, true);
    }

    public LocalizedClickableLabel(StringKey key, boolean linkColor) {
        super(key);
        if (linkColor) {
            setForeground(ColorUtil.getLinkColor());
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A disabled label ignores clicks; the event's action command is the label's
                // current text.
                if (isEnabled()) {
                    ActionEvent event = new ActionEvent(LocalizedClickableLabel.this, ActionEvent.ACTION_PERFORMED, getText());
                    // getListeners hands back an array copy, so a listener may add listeners while
                    // it is being called without upsetting this loop.
                    for (ActionListener listener : listenerList.getListeners(ActionListener.class)) {
                        listener.actionPerformed(event);
                    }
                }
            }
        });
    }

    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }
}
