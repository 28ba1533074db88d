/*
 * Shows a partner's notes in a word-wrapping text area set in the center of a border layout,
 * either inside a scroll pane or bare, as the constructor's flag chooses. Callers read and write
 * the notes through the exposed text area.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** A partner's notes in a text area; scrolled when asked. */
public class PartnerNotesPanelView extends LocalizedPanel {

    /**
     * Static, so it is shared by every panel of this class, not held per instance.
     */
    private static String[] markers;

    private final LocalizedTextArea notesTextArea = new LocalizedTextArea(new PartnersStringKey("notes"));

    public PartnerNotesPanelView(DialogControllerCreator dialogControllerCreator, boolean scrolled) {
        super(new BorderLayout());
        // Lines wrap at whole words to the area's width instead of running off to the right.
        notesTextArea.setLineWrap(true);
        notesTextArea.setWrapStyleWord(true);
        add(scrolled ? new JScrollPane(notesTextArea) : notesTextArea, BorderLayout.CENTER);
    }

    public LocalizedTextArea getNotesTextArea() {
        return notesTextArea;
    }

    public static String[] getMarkers() {
        return markers;
    }
}
