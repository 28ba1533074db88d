package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.LayoutItem;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** A text area for a list of strings, one a line (URLs, keywords); subclasses add their controls around it. */
public class StringRecordListPanelView extends LocalizedPanel {

    protected final LocalizedTextArea textArea = new LocalizedTextArea(StringKey.NULL_STRING_KEY);
    protected final JScrollPane textAreaScrollPane = new JScrollPane(textArea);

    public StringRecordListPanelView() {
        super(new BorderLayout());
        add(textAreaScrollPane, BorderLayout.CENTER);
    }

    public LocalizedTextArea getTextArea() {
        return textArea;
    }

    /** Places a page's extra item; a view that takes items says how. */
    public void add(LayoutItem item) {
        throw new UnsupportedOperationException(item.getClass().getName());
    }
}
