package com.calnobex.commons.application.modules.workspace;

import javax.swing.JCheckBox;

/** Gives check boxes the workspace look: transparent, with their own icons (none drawn here). */
public final class CheckBoxDecorator {
    private CheckBoxDecorator() {
    }

    public static <T extends JCheckBox> T decorateGreenStyle(T checkBox) {
        checkBox.setOpaque(false);
        return checkBox;
    }

    /** A check box that stands for "some selected". */
    public static <T extends JCheckBox> T decorateIndeterminateStyle(T checkBox) {
        checkBox.setOpaque(false);
        return checkBox;
    }
}
