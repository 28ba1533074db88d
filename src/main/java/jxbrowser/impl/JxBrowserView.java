/*
 * Renders the browser's current HTML in a read-only JEditorPane and redraws it on the event thread
 * each time the browser finishes loading a frame. A clicked link goes to browser.load, whose load
 * event then redraws the pane. Text fields are matched by position. textFields walks the Swing
 * document and keeps the INPUT and TEXTAREA elements that JxBrowser.isTextField accepts, the same
 * test the DOM side uses. An index therefore names the same field as long as both parse the fields
 * in the same order.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.FormView;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Shows the page of a {@link JxBrowser} in a Swing HTML pane; a clicked link loads in the browser. The text fields of
 * the page's forms are shown in the order of {@link JxBrowser#getTextFields()}: text the browser puts in one shows there,
 * and a popup click on one goes to the field popup handler with its place.
 */
public class JxBrowserView extends JPanel {

    private final JxBrowser browser;
    private final JEditorPane pane = new JEditorPane();
    /**
     * Null until set; popup clicks are ignored while it is null.
     */
    private BiConsumer<Integer, MouseEvent> fieldPopupHandler;

    public JxBrowserView(JxBrowser browser) {
        super(new BorderLayout());
        this.browser = browser;
        pane.setEditable(false);
        // showPage asks the pane's kit for its document, so pages get their form views from
        // FieldsEditorKit.
        pane.setEditorKit(new FieldsEditorKit());
        // Lets the pane's own font apply to the page text, which showPage scales by the zoom.
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        pane.addHyperlinkListener(e -> {
            // Only clicks count, not hover events. When the href cannot be resolved to a URL, its
            // raw description is loaded instead.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                browser.load(e.getURL() != null ? e.getURL().toString() : e.getDescription());
        });
        add(new JScrollPane(pane), BorderLayout.CENTER);
        // Swing documents are changed on the event thread, so the redraw is posted there.
        browser.addNavigationEvent(FrameLoadFinished.class, e -> SwingUtilities.invokeLater(this::showPage));
        browser.addFieldFiller((index, text) -> {
            // On the event thread the text is written at once, so getFieldText right after it
            // already sees it; other threads queue the write.
            if (SwingUtilities.isEventDispatchThread()) {
                setFieldText(index, text);
            } else {
                SwingUtilities.invokeLater(() -> setFieldText(index, text));
            }
        });
        // Shows whatever page the browser holds already.
        showPage();
    }

    /** Called with the place of the text field (in {@link JxBrowser#getTextFields()}) a popup was asked on, and the click. */
    public void setFieldPopupHandler(BiConsumer<Integer, MouseEvent> handler) {
        fieldPopupHandler = handler;
    }

    private List<Element> textFields() {
        List<Element> fields = new ArrayList<>();
        ElementIterator iterator = new ElementIterator(pane.getDocument());
        for (Element element = iterator.first(); element != null; element = iterator.next()) {
            AttributeSet attributes = element.getAttributes();
            Object tag = attributes.getAttribute(StyleConstants.NameAttribute);
            // Tags are compared by identity, so select and other form elements are skipped.
            // isTextField also drops inputs whose type is neither missing, empty nor text, such as
            // password or checkbox.
            if ((tag == HTML.Tag.INPUT || tag == HTML.Tag.TEXTAREA)
                    && JxBrowser.isTextField(tag.toString(), (String) attributes.getAttribute(HTML.Attribute.TYPE))) {
                fields.add(element);
            }
        }
        return fields;
    }

    /** The text shown in the page's text field of that place. */
    public String getFieldText(int index) {
        // An index out of range throws IndexOutOfBoundsException here, unlike setFieldText.
        Document model = (Document) textFields().get(index).getAttributes().getAttribute(StyleConstants.ModelAttribute);
        try {
            return model.getText(0, model.getLength());
        } catch (BadLocationException e) {
            return null;
        }
    }

    private void setFieldText(int index, String text) {
        List<Element> fields = textFields();
        // An index past the last field is ignored; a negative one throws from get.
        if (index < fields.size()) {
            Document model = (Document) fields.get(index).getAttributes().getAttribute(StyleConstants.ModelAttribute);
            try {
                // Clears then inserts, so a field holding abc given xy ends with xy.
                model.remove(0, model.getLength());
                model.insertString(0, text, null);
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The HTML kit whose form fields tell the field popup handler of a popup click. */
    private class FieldsEditorKit extends HTMLEditorKit {
        private final ViewFactory factory = new HTMLFactory() {
            @Override
            public View create(Element element) {
                View view = super.create(element);
                // Every form element the factory turns into a FormView gets a FieldView, buttons
                // and lists included. Only elements that textFields finds ever reach the popup
                // handler.
                return view instanceof FormView ? new FieldView(element) : view;
            }
        };

        @Override
        public ViewFactory getViewFactory() {
            return factory;
        }
    }

    private class FieldView extends FormView {
        FieldView(Element element) {
            super(element);
        }

        @Override
        protected Component createComponent() {
            Component component = super.createComponent();
            // Text areas come wrapped in a JScrollPane, and clicks go to the area inside, so the
            // listener goes there.
            Component field = component instanceof JScrollPane ? ((JScrollPane) component).getViewport().getView() : component;
            if (field != null) {
                field.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        popup(e);
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                        popup(e);
                    }
                });
            }
            return component;
        }

        private void popup(MouseEvent e) {
            // Looked up at click time against the document shown now; a view from a replaced
            // document gets -1 and is ignored.
            int index = textFields().indexOf(getElement());
            if (e.isPopupTrigger() && index >= 0 && fieldPopupHandler != null) {
                fieldPopupHandler.accept(index, e);
            }
        }
    }

    public JEditorPane getEditorPane() {
        return pane;
    }

    private void showPage() {
        Font font = getFont();
        // Derived from the panel's font each time, so zoom never compounds: 12 points at zoom 1.5
        // gives 18.
        pane.setFont(font.deriveFont((float) (font.getSize2D() * browser.getZoomLevel())));
        try {
            EditorKit kit = pane.getEditorKit();
            HTMLDocument document = (HTMLDocument) kit.createDefaultDocument();
            // The HTML is already a String, so a meta charset tag must not make the kit abandon
            // the read and ask for another charset.
            document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            String location = browser.getCurrentLocation();
            // about: pages such as about:blank get no base, so their relative links resolve to no
            // URL.
            if (location != null && !location.startsWith("about:")) {
                try {
                    document.setBase(new URL(location));
                } catch (MalformedURLException e) {
                    // the page is shown without a base when its location has no known URL scheme
                }
            }
            // The page is read into a fresh document that then replaces the old one whole,
            // dropping its field views and any text typed.
            kit.read(new StringReader(browser.getHTML()), document, 0);
            pane.setDocument(document);
        } catch (Exception e) {
            // Any failure, a null page included, leaves an empty pane rather than the previous
            // page.
            pane.setText("");
        }
        // Puts the caret, and with it the view, at the top of the new page.
        pane.setCaretPosition(0);
    }
}
