package com.calnobex.commons.application.modules.widget.util.to;

/** A text of the backlinks, on how many pages (or domains) it is found and their share. */
public class AnchorAltTextResult extends ValuePercent {
    private final String text;

    public AnchorAltTextResult(String text, int value, double percent) {
        super(value, percent);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
