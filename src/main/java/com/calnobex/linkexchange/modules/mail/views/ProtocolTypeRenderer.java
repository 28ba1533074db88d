/*
 * Renders each non-null Boolean item of the SMTP protocol-type combo box as one of two display
 * strings that come from SMTPProtocolSettingsPanelView, and leaves all other cell styling to
 * DefaultListCellRenderer.
 */
package com.calnobex.linkexchange.modules.mail.views;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ProtocolTypeRenderer extends DefaultListCellRenderer {
    final SMTPProtocolSettingsPanelView panel;

    ProtocolTypeRenderer(SMTPProtocolSettingsPanelView panel) {
        this.panel = panel;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The value is cast and unboxed, so every item must be a non-null Boolean: true shows
        // enabledText and false shows disabledText.
        return super.getListCellRendererComponent(list, ((Boolean) value) ? SMTPProtocolSettingsPanelView.enabledText : SMTPProtocolSettingsPanelView.disabledText, index, isSelected, cellHasFocus);
    }
}
