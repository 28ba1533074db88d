/*
 * Overrides the primary control and accelerator colours of the default Metal theme and adds a
 * second background colour; every other colour comes from DefaultMetalTheme.
 */
package com.calnobex.plaf;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The colours of {@link PureLookAndFeel}: a light Metal theme.
 */
public class PureTheme extends DefaultMetalTheme {

    private static final ColorUIResource PRIMARY_CONTROL = new ColorUIResource(0x4A90D9);
    private static final ColorUIResource BACKGROUND_2 = new ColorUIResource(0xF2F4F7);
    private static final ColorUIResource ACCELERATOR = new ColorUIResource(0x2F6FB5);

    @Override
    public String getName() {
        return "Pure";
    }

    @Override
    public ColorUIResource getPrimaryControl() {
        return PRIMARY_CONTROL;
    }

    @Override
    public ColorUIResource getAcceleratorForeground() {
        return ACCELERATOR;
    }

    /**
     * Not part of the Metal theme, so Swing never asks for it; only code that calls it directly
     * uses it.
     */
    public Color getBackgroundColor2() {
        return BACKGROUND_2;
    }
}
