/*
 * A panel controller whose view holds a text area. refreshData fills it from getTextAreaText
 * between the pre and post hooks, validate checks the lines, and collectData hands them to the
 * subclass. createView must run first, since it sets the view the other methods read. Repeats are
 * found by keying each line, lower-cased when isCaseSensitive is false, in an insertion-ordered
 * map.
 */
package com.calnobex.commons.application.util.controllers;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * A page where the user enters a list, one item a line. An empty list is refused unless the page allows it;
 * repeated lines are dropped after the user agrees (compared with or without case, as the subclass says).
 */
public abstract class TextAreaPanelController extends PanelController {

    /**
     * True through the no-argument constructor.
     */
    private final boolean emptyRefused;
    /**
     * Null until createView runs.
     */
    private StringRecordListPanelView view;
    /** The view, where a page puts its extra items. */
    protected StringRecordListPanelView layoutItems;

    protected TextAreaPanelController() {
        this(true);
    }

    protected TextAreaPanelController(boolean emptyRefused) {
        this.emptyRefused = emptyRefused;
    }

    protected abstract StringRecordListPanelView getStringRecordListPanelView();

    protected abstract String getTextAreaText();

    protected abstract StringKey getEmptyTextAreaStringKey();

    /** Asks whether to drop the repeated lines. */
    protected abstract StringKey getConfirmDialogStringKey();

    /**
     * Receives the lines as they stand after validate, which may have rewritten them.
     */
    protected abstract void collectData(List<String> lines);

    protected boolean isCaseSensitive() {
        return true;
    }

    protected void preRefreshData() {
    }

    protected void postRefreshData() {
    }

    @Override
    protected LocalizedPanel createView() {
        view = getStringRecordListPanelView();
        layoutItems = view;
        return view;
    }

    @Override
    protected void refreshData() {
        preRefreshData();
        String text = getTextAreaText();
        // A null text is shown as an empty area.
        view.getTextArea().setText(text == null ? "" : text);
        postRefreshData();
    }

    @Override
    protected void validate() throws ValidationException {
        LocalizedTextArea textArea = view.getTextArea();
        List<String> lines = textArea.getLines();
        // An empty list that is allowed returns before the repeat check.
        if (lines.isEmpty()) {
            if (!emptyRefused) {
                return;
            }
            throw new LocalizedValidationException(getEmptyTextAreaStringKey(), textArea);
        }
        Map<String, String> unique = new LinkedHashMap<>();
        for (String line : lines) {
            // putIfAbsent keeps the first spelling: with case ignored, "Foo", "foo", "Bar" give
            // keys foo and bar, mapping to "Foo" and "Bar".
            unique.putIfAbsent(isCaseSensitive() ? line : line.toLowerCase(), line);
        }
        // Asks only when some line repeated; answering No leaves the text as it is, and validation
        // still passes.
        if (unique.size() < lines.size() && LocalizedOptionPane.showConfirmDialog(getWindowController().getWindowView(),
                new BundleOptionPaneStringKeySet(getConfirmDialogStringKey()), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // In the example the area becomes "Foo\nBar", so collectData then sees the two kept
            // lines.
            textArea.setText(String.join("\n", new ArrayList<>(unique.values())));
        }
    }

    @Override
    protected void collectData() {
        collectData(view.getTextArea().getLines());
    }
}
