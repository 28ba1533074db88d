package com.calnobex.plaf;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The application's look and feel: Metal with the {@link PureTheme} colours and its split pane.
 */
public class PureLookAndFeel extends MetalLookAndFeel {

    private static final PureTheme theme = new PureTheme();

    public PureLookAndFeel() {
        setCurrentTheme(theme);
    }

    public static PureTheme getCurrentTheme() {
        return theme;
    }

    @Override
    public String getName() {
        return "Pure";
    }

    @Override
    public String getID() {
        return "Pure";
    }

    @Override
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        table.put("SplitPaneUI", PureSplitPaneUI.class.getName());
    }
}
