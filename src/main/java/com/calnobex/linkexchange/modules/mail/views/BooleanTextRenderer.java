/*
 * Shows each true or false list entry as the enabled or disabled label text from
 * SMTPProtocolSettingsPanelView, keeping the default list cell look.
 */
package com.calnobex.linkexchange.modules.mail.views;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class BooleanTextRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    	// Each list item must be a non-null Boolean, because this cast unboxes it.
    	value = ((boolean)value) ? SMTPProtocolSettingsPanelView.enabledText:SMTPProtocolSettingsPanelView.disabledText;
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
