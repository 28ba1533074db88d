package com.calnobex.commons.gui.locale;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JTextArea;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A text area whose string key is its tool tip, read as a list of lines. */
public class LocalizedTextArea extends JTextArea {

    public LocalizedTextArea(StringKey key) {
        setKey(key);
    }

    public LocalizedTextArea(java.util.function.Consumer<javax.swing.text.JTextComponent> searchHelper, StringKey key) {
        this(key);
        com.calnobex.commons.gui.TextComponentSearchAndReplaceConfigurator.configure(searchHelper, this);
    }

    public void setKey(StringKey key) {
        String text = Texts.of(key);
        setToolTipText(text.isEmpty() ? null : text);
    }

    /** The non-blank lines, trimmed. */
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        for (String line : getText().split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** Shows the lines, one a line; none when there are none. */
    public void setLines(List<String> lines) {
        setText(lines == null ? "" : String.join("\n", lines));
    }

    /** Keeps the first of equal lines; the others go into the given list. */
    public void removeDuplicatedLines(List<String> duplicates) {
        LinkedHashSet<String> unique = new LinkedHashSet<>();
        for (String line : getLines()) {
            if (!unique.add(line)) {
                duplicates.add(line);
            }
        }
        setText(String.join("\n", unique));
    }
}
