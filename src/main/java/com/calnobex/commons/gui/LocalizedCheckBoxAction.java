package com.calnobex.commons.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The state of a check box shown in a dialog (such as "don't ask again"), kept after the dialog closes. */
public class LocalizedCheckBoxAction extends AbstractAction {

    public LocalizedCheckBoxAction(StringKey key, boolean selected) {
        super(key == null ? "" : key.getString());
        putValue(Action.SELECTED_KEY, selected);
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
    }

    public void actionPerformed(ActionEvent e) {
    }
}
