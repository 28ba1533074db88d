/*
 * A panel for choosing the link page type: two radio buttons stacked in a column on the left and a
 * picture label filling the rest. The button group lets only one type be selected at a time. The
 * caller uses the getters to react to the buttons and to put the matching picture into the label.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The kind of link pages: a directory (a page a category) or a plain list, with a picture of each. */
public class SimpleTemplateTypeView extends LocalizedPanel {
    private final LocalizedRadioButton directoryTypeRadioButton = new LocalizedRadioButton(new LinkAssistantTemplateStringKey(""), true, "");
    private final LocalizedRadioButton plainTypeRadioButton = new LocalizedRadioButton(new LinkAssistantTemplateStringKey(""), false, "");
    private final JLabel previewLabel = new JLabel();

    public SimpleTemplateTypeView() {
        super(new BorderLayout(8, 8));
        // The button group only enforces that one button is selected; the buttons still have to be
        // added to the panel separately below.
        ButtonGroup group = new ButtonGroup();
        group.add(directoryTypeRadioButton);
        group.add(plainTypeRadioButton);
        // Zero rows with one column makes the grid grow downward, one radio button per row.
        JPanel types = new JPanel(new GridLayout(0, 1));
        types.add(directoryTypeRadioButton);
        types.add(plainTypeRadioButton);
        add(types, BorderLayout.WEST);
        add(previewLabel, BorderLayout.CENTER);
    }

    public LocalizedRadioButton getDirectoryTypeRadioButton() {
        return directoryTypeRadioButton;
    }

    public LocalizedRadioButton getPlainTypeRadioButton() {
        return plainTypeRadioButton;
    }

    /**
     * The label is created empty; it shows nothing until a caller sets an icon or text on it.
     */
    public JLabel getPreviewLabel() {
        return previewLabel;
    }
}
