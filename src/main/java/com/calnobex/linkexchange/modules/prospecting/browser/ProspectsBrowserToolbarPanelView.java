/*
 * Lays out five symbol buttons from left to right in a transparent panel and exposes each one
 * through a getter, so a controller can attach the actions. The view attaches no listeners itself.
 * The order in which buttons are added is the order they appear on screen.
 */
package com.calnobex.linkexchange.modules.prospecting.browser;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;

import java.awt.FlowLayout;

/** The buttons above the prospect preview: back, forward, stop, reload and open in the system browser. */
public class ProspectsBrowserToolbarPanelView extends LocalizedPanel {
    /**
     * The labels are fixed Unicode symbols given as FixedValueStringKey, so they stay the same in
     * every language.
     */
    private final LocalizedButton backButton = new LocalizedButton(new FixedValueStringKey("\u2190"));
    private final LocalizedButton forwardButton = new LocalizedButton(new FixedValueStringKey("\u2192"));
    private final LocalizedButton stopButton = new LocalizedButton(new FixedValueStringKey("\u00d7"));
    private final LocalizedButton reloadButton = new LocalizedButton(new FixedValueStringKey("\u21bb"));
    private final LocalizedButton openInBrowser = new LocalizedButton(new FixedValueStringKey("\u2197"));

    public ProspectsBrowserToolbarPanelView() {
        super(new FlowLayout(FlowLayout.LEFT));
        // Not opaque, so the background of whatever holds the toolbar shows through.
        setOpaque(false);
        add(backButton);
        add(forwardButton);
        add(stopButton);
        add(reloadButton);
        add(openInBrowser);
    }

    public LocalizedButton getBackButton() {
        return backButton;
    }

    public LocalizedButton getForwardButton() {
        return forwardButton;
    }

    public LocalizedButton getStopButton() {
        return stopButton;
    }

    public LocalizedButton getReloadButton() {
        return reloadButton;
    }

    public LocalizedButton getOpenInBrowser() {
        return openInBrowser;
    }
}
