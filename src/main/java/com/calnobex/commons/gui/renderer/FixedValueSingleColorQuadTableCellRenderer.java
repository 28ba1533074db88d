/*
 * Holds three fixed colours for bad, normal and good values as shared constants. The private
 * constructor keeps it from being instantiated.
 */
package com.calnobex.commons.gui.renderer;

import java.awt.Color;

/** The colours of bad, normal and good values. */
public final class FixedValueSingleColorQuadTableCellRenderer {

    public static final Color BAD_COLOR = new Color(0xD9534F);
    public static final Color NORMAL_COLOR = new Color(0xF0AD4E);
    public static final Color GOOD_COLOR = new Color(0x5CB85C);

    private FixedValueSingleColorQuadTableCellRenderer() {
    }
}
