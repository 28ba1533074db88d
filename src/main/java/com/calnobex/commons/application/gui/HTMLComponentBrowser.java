/*
 * Loads a whole HTML stream into a read-only editor pane inside a scroll pane and lets the caller
 * scale its font. The constructor reads the stream fully, decodes it, sets the text and scrolls to
 * the top. Only after that does it call the optional callback, so the callback sees a loaded
 * document.
 */
package com.calnobex.commons.application.gui;

import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/** Shows an HTML document (a mail body) read from a stream, read-only; links are not followed. */
public class HTMLComponentBrowser {

    private final JEditorPane editorPane = new JEditorPane();
    private final JScrollPane component = new JScrollPane(editorPane);

    public HTMLComponentBrowser(InputStream stream, String charset) throws IOException {
        this(stream, charset, null);
    }

    public HTMLComponentBrowser(InputStream stream, String charset, Function<HTMLComponentBrowser, ?> onCreated) throws IOException {
        editorPane.setEditable(false);
        editorPane.setContentType("text/html");
        // With this property set, the pane's own font is used for the HTML text; this is what
        // makes the font change in addZoomLevelWhenContentLoaded take effect.
        editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A null stream gives an empty document. The stream is read to its end but not closed
        // here, so the caller still owns it.
        if (stream != null) {
            stream.transferTo(bytes);
        }
        // With no charset, UTF-8 is used. An unknown charset name makes Charset.forName throw an
        // unchecked exception.
        editorPane.setText(bytes.toString(charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset)));
        // Moves the caret to the start so the view opens at the top of the document.
        editorPane.setCaretPosition(0);
        if (onCreated != null) {
            // The callback's return value is ignored.
            onCreated.apply(this);
        }
    }

    /** Scales the text by the screen's scale rating (1 = as it is). */
    public void addZoomLevelWhenContentLoaded(double scale) {
        // A scale of zero or less is ignored.
        if (scale > 0) {
            Font font = editorPane.getFont();
            // Each call multiplies the current size: a 12 pt font becomes 18 pt at 1.5, and a
            // second call with 1.5 makes it 27 pt.
            editorPane.setFont(font.deriveFont((float) (font.getSize2D() * scale)));
        }
    }

    public JComponent getComponent() {
        // Callers place the scroll pane, not the editor pane itself.
        return component;
    }
}
