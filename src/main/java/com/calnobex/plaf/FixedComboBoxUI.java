/*
 * Widens a Metal combo box's popup: createPopup installs FixedComboPopup, which adds sizeDelta to
 * the width Swing computes and raises the result to at least fixedSize.
 */
package com.calnobex.plaf;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * A combo box whose popup is the box's width plus {@code sizeDelta}, and never narrower than {@code fixedSize}.
 */
public class FixedComboBoxUI extends MetalComboBoxUI {

    private final int sizeDelta;
    private final int fixedSize;

    public FixedComboBoxUI(int sizeDelta, int fixedSize) {
        this.sizeDelta = sizeDelta;
        this.fixedSize = fixedSize;
    }

    @Override
    protected ComboPopup createPopup() {
        return new FixedComboPopup(this, comboBox);
    }

    public static class FixedComboPopup extends BasicComboPopup {

        private final ComboBoxUI ui;

        public FixedComboPopup(ComboBoxUI ui, JComboBox comboBox) {
            super(comboBox);
            this.ui = ui;
        }

        @Override
        protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
            // Only a FixedComboBoxUI carries the two sizes; with any other UI the width passes
            // through unchanged.
            if (ui instanceof FixedComboBoxUI) {
                FixedComboBoxUI fixed = (FixedComboBoxUI) ui;
                // A 120-pixel box with delta 30 and fixed size 200 gets max(150, 200) = 200; a
                // 250-pixel box gets 280.
                pw = Math.max(pw + fixed.sizeDelta, fixed.fixedSize);
            }
            return super.computePopupBounds(px, py, pw, ph);
        }
    }
}
