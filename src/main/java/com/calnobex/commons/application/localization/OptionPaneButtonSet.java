/*
 * Maps each named set of option-pane buttons to the JOptionPane option-type constant it stands
 * for.
 */
package com.calnobex.commons.application.localization;

import javax.swing.JOptionPane;

/** The buttons of an option pane. */
public enum OptionPaneButtonSet {
    YES_NO(JOptionPane.YES_NO_OPTION);

    private final int optionType;

    OptionPaneButtonSet(int optionType) {
        this.optionType = optionType;
    }

    public int getOptionType() {
        return optionType;
    }
}
