/*
 * Text field for live searching. Each edit of its document passes the whole current text to every
 * listener added.
 */
package com.calnobex.commons.gui.quicksearch;

import java.util.function.Consumer;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A search field that tells its listeners the text on every change. */
public class QuickSearchField extends JTextField {

    public QuickSearchField(StringKey key, int width) {
        // Without a key, the tool tip stays unset.
        String tip = key == null ? "" : key.getString();
        setToolTipText(tip.isEmpty() ? null : tip);
        // Only the width is fixed; the height stays the field's own preferred height.
        setPreferredSize(new java.awt.Dimension(width, getPreferredSize().height));
    }

    public void addSearchFieldListener(Consumer<String> listener) {
        // Each listener gets its own document listener. Inserts, removals and attribute changes
        // all report the full text, not what changed.
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                listener.accept(getText());
            }

            public void removeUpdate(DocumentEvent e) {
                listener.accept(getText());
            }

            public void changedUpdate(DocumentEvent e) {
                listener.accept(getText());
            }
        });
    }
}
