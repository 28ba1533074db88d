/*
 * Searches the text of a target component from a find bar. Typing searches from the start of the
 * current selection, Enter searches from its end, and a miss wraps around to the start of the
 * text. show must be called first to set the target and reveal the bar; Escape hides the bar and
 * gives the focus back to the target.
 */
package com.calnobex.commons.application.controllers.search;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/** A find bar over a text: typing selects the next place the text occurs (case ignored); Escape hides the bar. */
public class QuickSearchPanelController extends PanelController {

    private final JTextField searchField = new JTextField(20);
    private JTextComponent target;

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(searchField, BorderLayout.CENTER);
        searchField.addActionListener(e -> find(true));
        searchField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                find(false);
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                find(false);
            }

            // Attribute changes leave the text as it is, so they trigger no search.
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });
        searchField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "hide");
        searchField.getActionMap().put("hide", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                getContainer().setVisible(false);
                if (target != null) {
                    target.requestFocusInWindow();
                }
            }
        });
        return panel;
    }

    /** Shows the bar for the text component and puts the focus in it. */
    public void show(JTextComponent target) {
        this.target = target;
        getContainer().setVisible(true);
        // Revalidating lets the layout make room for the bar that was hidden.
        getContainer().revalidate();
        searchField.requestFocusInWindow();
        searchField.selectAll();
    }

    public JTextField getSearchField() {
        return searchField;
    }

    /** Selects the next occurrence after the selection (from its start when not moving on); wraps around. */
    public boolean find(boolean next) {
        // Both texts are lowercased so matching ignores case. With no target or an empty search
        // text, nothing is selected and false is returned.
        String text = searchField.getText().toLowerCase();
        if (target == null || text.isEmpty()) {
            return false;
        }
        String content = target.getText().toLowerCase();
        // For example, with content "abcabc" and "abc" selected at 0 to 3: typing searches from 0
        // and keeps that match; Enter searches from 3 and selects 3 to 6; a second Enter finds
        // nothing from 6 and wraps back to 0.
        int from = next ? target.getSelectionEnd() : target.getSelectionStart();
        int index = content.indexOf(text, from);
        if (index < 0) {
            index = content.indexOf(text);
        }
        if (index < 0) {
            return false;
        }
        target.select(index, index + text.length());
        // Keeps the selection painted while the focus stays in the search field.
        target.getCaret().setSelectionVisible(true);
        return true;
    }
}
