/*
 * A two-column grid of caption and value pairs that summarises a finished upload: the title, the
 * successful, failed and elapsed-time rows, and the result address. The value labels start empty,
 * and the caller fills them through the getters and setURL. The address row can be hidden as a
 * whole.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.GridLayout;

import javax.swing.JLabel;

/** How an upload of the link pages went: pages put and failed, time taken, and the address of the first page. */
public class UploadCompletePanelView extends LocalizedPanel {
    private final JLabel successfulTasksLabel = new JLabel();
    private final JLabel failedTasksLabel = new JLabel();
    private final JLabel timeElapsedLabel = new JLabel();
    private final LocalizedLabel localizedURLLabel = new LocalizedLabel(new LinkAssistantTemplateStringKey(""));
    private final JLabel urlLabel = new JLabel();

    public UploadCompletePanelView(StringKey title) {
        // Zero rows with two columns fills the grid row by row, so components must be added in
        // caption and value pairs in the order below.
        super(new GridLayout(0, 2, 8, 4));
        add(new LocalizedLabel(title));
        // This empty label fills the second cell of the title row. Without it, every later caption
        // would slide into the value column and the pairs would be misaligned.
        add(new JLabel());
        add(new LocalizedLabel(new LinkAssistantTemplateStringKey("")));
        add(successfulTasksLabel);
        add(new LocalizedLabel(new LinkAssistantTemplateStringKey("")));
        add(failedTasksLabel);
        add(new LocalizedLabel(new LinkAssistantTemplateStringKey("")));
        add(timeElapsedLabel);
        add(localizedURLLabel);
        add(urlLabel);
    }

    public JLabel getSuccessfulTasksLabel() {
        return successfulTasksLabel;
    }

    public JLabel getFailedTasksLabel() {
        return failedTasksLabel;
    }

    public JLabel getTimeElapsedLabel() {
        return timeElapsedLabel;
    }

    public LocalizedLabel getLocalizedURLLabel() {
        return localizedURLLabel;
    }

    public void setURL(UnicodeURL url) {
        // A null address clears the label instead of showing the text "null".
        urlLabel.setText(url == null ? "" : url.toString());
    }

    public void setResultURLVisible(boolean visible) {
        // The caption and the value are hidden together, so the grid never shows a caption with no
        // address or an address with no caption.
        localizedURLLabel.setVisible(visible);
        urlLabel.setVisible(visible);
    }
}
