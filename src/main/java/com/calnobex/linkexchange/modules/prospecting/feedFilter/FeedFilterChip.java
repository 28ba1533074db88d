package com.calnobex.linkexchange.modules.prospecting.feedFilter;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;

import javax.swing.BorderFactory;

/** One chip of the feed filter: its text tells the filter; an active chip is drawn filled. */
public class FeedFilterChip extends LocalizedLabel {
    private static final Color ACTIVE_BACKGROUND = new Color(0xDCEBFA);

    // the top of the chip's range: a range that reaches it is shown as open-ended
    private final long maxValue;

    public FeedFilterChip() {
        this(Long.MAX_VALUE);
    }

    public FeedFilterChip(long maxValue) {
        super(StringKey.EMPTY);
        this.maxValue = maxValue;
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), BorderFactory.createEmptyBorder(3, 8, 3, 8)));
        setActive(false);
    }

    public void setActive(boolean active) {
        setOpaque(active);
        setBackground(active ? ACTIVE_BACKGROUND : null);
        repaint();
    }

    public long getMaxValue() {
        return maxValue;
    }
}
