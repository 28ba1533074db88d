/*
 * Builds a panel with a message label above a clickable link label; a click hands the link's
 * address to the desktop's default browser.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** A message with a link under it, for message dialogs; a click on the link opens it in the system browser. */
public class MessageWithURLPanel extends JPanel {

    public MessageWithURLPanel(StringKey message, StringKey url) {
        super(new BorderLayout(0, 4));
        add(new JLabel(message.getString()), BorderLayout.CENTER);
        String address = url.getString();
        JLabel link = new JLabel(address);
        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().browse(URI.create(address));
                } catch (IOException | IllegalArgumentException ex) {
                    link.setToolTipText(ex.getMessage());
                }
            }
        });
        add(link, BorderLayout.SOUTH);
    }
}
