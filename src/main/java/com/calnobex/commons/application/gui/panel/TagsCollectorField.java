/*
 * Keeps a comma-separated line of tags; getTagsList parses the current text each time, and the
 * setters only replace the text.
 */
package com.calnobex.commons.application.gui.panel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/** Tags typed on one line, separated by commas; in view mode it cannot be edited. */
public class TagsCollectorField extends JTextField {

    public enum Mode {
        VIEW, EDIT
    }

    private final boolean unique;

    public TagsCollectorField(Mode mode, boolean unique) {
        this.unique = unique;
        setEditable(mode == Mode.EDIT);
    }

    public List<String> getTagsList() {
        List<String> tags = new ArrayList<>();
        for (String tag : getText().split(",")) {
            String t = tag.trim();
            // Blank parts are dropped; with unique set, a tag equal, ignoring case, to one already
            // kept is skipped, so "a, A, ,b" gives [a, b].
            if (!t.isEmpty() && !(unique && tags.stream().anyMatch(t::equalsIgnoreCase))) {
                tags.add(t);
            }
        }
        return tags;
    }

    public void setTagsList(List<String> tags) {
        setText(tags == null ? "" : String.join(", ", tags));
    }

    public void setTagsString(String tags) {
        setText(tags == null ? "" : tags);
    }

    public void clear() {
        setText("");
    }
}
