/*
 * A panel holding one text area in a scroll pane; the controller reads and writes the keywords
 * through getTextArea.
 */
package com.calnobex.linkexchange.modules.project.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** The negative keywords, one a line. */
public class NegativeKeywordsPanelView extends LocalizedPanel {
    private final LocalizedTextArea textArea = new LocalizedTextArea(StringKey.NULL_STRING_KEY);

    public NegativeKeywordsPanelView() {
        super(new BorderLayout());
        // BorderLayout.CENTER makes the scroll pane fill the whole panel as it resizes.
        add(new JScrollPane(textArea), BorderLayout.CENTER);
    }

    public LocalizedTextArea getTextArea() {
        return textArea;
    }
}
