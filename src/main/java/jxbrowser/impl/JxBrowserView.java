package jxbrowser.impl;

import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.StringReader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;

/**
 * Shows the page of a {@link JxBrowser} in a Swing HTML pane; a clicked link loads in the browser.
 */
public class JxBrowserView extends JPanel {

    private final JxBrowser browser;
    private final JEditorPane pane = new JEditorPane();

    public JxBrowserView(JxBrowser browser) {
        super(new BorderLayout());
        this.browser = browser;
        pane.setEditable(false);
        pane.setContentType("text/html");
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                browser.load(e.getURL() != null ? e.getURL().toString() : e.getDescription());
        });
        add(new JScrollPane(pane), BorderLayout.CENTER);
        browser.addNavigationEvent(FrameLoadFinished.class, e -> SwingUtilities.invokeLater(this::showPage));
        showPage();
    }

    public JEditorPane getEditorPane() {
        return pane;
    }

    private void showPage() {
        Font font = getFont();
        pane.setFont(font.deriveFont((float) (font.getSize2D() * browser.getZoomLevel())));
        try {
            EditorKit kit = pane.getEditorKit();
            HTMLDocument document = (HTMLDocument) kit.createDefaultDocument();
            document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            String location = browser.getCurrentLocation();
            if (location != null && !location.startsWith("about:"))
                document.setBase(new URL(location));
            kit.read(new StringReader(browser.getHTML()), document, 0);
            pane.setDocument(document);
        } catch (Exception e) {
            pane.setText("");
        }
        pane.setCaretPosition(0);
    }
}
