/*
 * Runs find or replace on a text component through a two-field confirm dialog. accept shows the
 * find and replace fields, and on OK either selects the next case-insensitive match through
 * findNext or replaces every literal occurrence in the whole text. Both fields are kept across
 * calls, so the dialog reopens with the last entries. findNext is static and package-visible,
 * which lets the panel helper reuse it.
 */
package com.calnobex.commons.application.util.search;

import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

import java.awt.GridLayout;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Find and replace in a text component through a small dialog: with an empty replacement it selects the next
 * occurrence of the text (case ignored), otherwise it replaces every occurrence.
 */
public class SearchReplaceDialogHelper implements Consumer<JTextComponent> {

    /**
     * Null when the creator given is not a WindowControllerProvider; the dialog then takes the
     * target component as its parent.
     */
    private final WindowControllerProvider owner;
    private final JTextField findField = new JTextField(20);
    private final JTextField replaceField = new JTextField(20);

    public SearchReplaceDialogHelper(DialogControllerCreator creator) {
        this.owner = creator instanceof WindowControllerProvider ? (WindowControllerProvider) creator : null;
    }

    @Override
    public void accept(JTextComponent target) {
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
        panel.add(findField);
        panel.add(replaceField);
        // The parent is the controller's window view when there is one, else the target itself.
        // Cancel or closing the box returns here with nothing changed.
        if (JOptionPane.showConfirmDialog(owner == null || owner.getWindowController() == null ? target
                : owner.getWindowController().getWindowView(), panel, null, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // An empty replacement or a read-only target turns the action into a search, so a
        // read-only component is never rewritten.
        if (replaceField.getText().isEmpty() || !target.isEditable()) {
            findNext(target, findField.getText());
        } else if (!findField.getText().isEmpty()) {
            // String.replace is literal and case-sensitive, unlike findNext. The empty find text
            // is excluded above, since replacing it would insert the replacement between every
            // character.
            target.setText(target.getText().replace(findField.getText(), replaceField.getText()));
        }
    }

    /** Selects the next occurrence after the caret, wrapping around; false when there is none. */
    static boolean findNext(JTextComponent target, String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        String content = target.getText().toLowerCase();
        String lower = text.toLowerCase();
        // Starting at the selection end skips the match already selected: in abcabc with bc
        // selected at 1 to 3, the search starts at 3 and finds 4.
        int index = content.indexOf(lower, target.getSelectionEnd());
        if (index < 0) {
            // Wraps around to the start when nothing follows the caret.
            index = content.indexOf(lower);
        }
        if (index < 0) {
            return false;
        }
        target.select(index, index + text.length());
        // Keeps the selection painted even while the target lacks focus, as it does right after
        // the dialog closes.
        target.getCaret().setSelectionVisible(true);
        return true;
    }
}
