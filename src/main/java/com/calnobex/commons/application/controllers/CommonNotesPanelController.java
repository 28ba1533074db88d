/*
 * Shows one text area filled from the notes a subclass supplies through getNotes, and refreshed
 * each time refreshData runs.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Notes of the chosen records in one text area: their common note, or empty when their notes differ. */
public abstract class CommonNotesPanelController extends PanelController {
    protected NotesPanelView panelView;

    protected abstract List<String> getNotes();

    @Override
    protected LocalizedPanel createView() {
        panelView = new NotesPanelView();
        return panelView;
    }

    @Override
    protected void refreshData() throws Exception {
        List<String> notes = getNotes();
        // A set of the notes has exactly one element only when every note is equal. ["a","a"]
        // shows a, ["a","b"] shows nothing, and an empty list also shows nothing.
        panelView.getNotesTextArea().setText(new HashSet<>(notes).size() == 1 ? notes.get(0) : "");
    }

    public static class NotesPanelView extends LocalizedPanel {
        private final JTextArea notesTextArea = new JTextArea(8, 40);

        public NotesPanelView() {
            super(new BorderLayout());
            // Long notes wrap at the area's width instead of scrolling sideways.
            notesTextArea.setLineWrap(true);
            add(new JScrollPane(notesTextArea), BorderLayout.CENTER);
        }

        public JTextArea getNotesTextArea() {
            return notesTextArea;
        }
    }
}
