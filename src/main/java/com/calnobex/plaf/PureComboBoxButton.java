/*
 * Paints the Metal combo arrow button and, while its combo box has focus, outlines the button in
 * the theme's focus colour.
 */
package com.calnobex.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxButton;

/**
 * The arrow button of the pure combo box: a Metal combo button that draws a focus line in {@link #getFocusColor()}.
 */
public class PureComboBoxButton extends MetalComboBoxButton {

    protected final ComboBoxUI ui;

    public PureComboBoxButton(JComboBox comboBox, Icon icon, boolean iconOnly, CellRendererPane rendererPane,
                              JList list, ComboBoxUI ui) {
        super(comboBox, icon, iconOnly, rendererPane, list);
        this.ui = ui;
    }

    protected Color getFocusColor() {
        return PureLookAndFeel.getCurrentTheme().getFocusColor();
    }

    @Override
    public void paintComponent(Graphics g) {
        // The outline is drawn after the Metal painting so that it lies on top.
        super.paintComponent(g);
        if (comboBox.hasFocus()) {
            g.setColor(getFocusColor());
            // Width and height less one, because drawRect covers one pixel beyond its size and the
            // right and bottom edges would be clipped otherwise.
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
