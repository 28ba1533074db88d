/*
 * Base view for record editors. A subclass creates its record component, then calls addWithButtons
 * to place it, scrolled, in the centre with a column of Add, Edit and Remove buttons at the east.
 * The buttons get no listeners here; a controller takes them from the getters.
 */
package com.calnobex.commons.application.views.list;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A component of records with Add, Edit and Remove buttons beside it. */
public class AddEditRemovePanelView extends LocalizedPanel {

    private final LocalizedButton addButton = new LocalizedButton(new CommonsStringKey("Add"));
    private final LocalizedButton editButton = new LocalizedButton(new CommonsStringKey("Edit"));
    private final LocalizedButton removeButton = new LocalizedButton(new CommonsStringKey("Remove"));
    /**
     * One column of any number of rows with a 4-pixel gap, so the buttons share one width.
     * Protected so subclasses can add more buttons.
     */
    protected final JPanel buttonsPanel = new JPanel(new GridLayout(0, 1, 0, 4));

    protected AddEditRemovePanelView() {
        // Protected: only subclasses build this view, and each must call addWithButtons itself.
        super(new BorderLayout(6, 0));
    }

    /** Places the component, scrolled, in the centre and the buttons at its right. */
    protected void addWithButtons(JComponent component) {
        // A second call would replace the centre and move the same buttons into a new east panel.
        add(new JScrollPane(component), BorderLayout.CENTER);
        buttonsPanel.add(addButton);
        buttonsPanel.add(editButton);
        buttonsPanel.add(removeButton);
        // Holding the buttons at the north of an inner panel keeps them at their preferred height
        // at the top, instead of stretched down the full height.
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttonsPanel, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
    }

    public LocalizedButton getAddButton() {
        return addButton;
    }

    public LocalizedButton getEditButton() {
        return editButton;
    }

    public LocalizedButton getRemoveButton() {
        return removeButton;
    }
}
