/*
 * A confirmation panel: a question label on top, and below it a row with a caption and a combo box
 * of templates to choose the new default from. The caller fills the combo, hides that row when no
 * new default is needed, and sets the question text either for one named template or for a count.
 * It then reads the choice back with getSelectedOption.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Asks to confirm the removal of templates and, when the default one goes, which template is the default now. */
public class DefaultTemplatePanelView extends LocalizedPanel {
    private final LocalizedLabel questionLabel = new LocalizedLabel(new LinkAssistantTemplateStringKey(""));
    private final JComboBox<TemplateSettings> templatesComboBox = new JComboBox<>();
    private final JPanel defaultPanel = new JPanel(new BorderLayout(8, 0));

    public DefaultTemplatePanelView() {
        super(new BorderLayout(0, 8));
        add(questionLabel, BorderLayout.NORTH);
        defaultPanel.add(new LocalizedLabel(new LinkAssistantTemplateStringKey("")), BorderLayout.WEST);
        defaultPanel.add(templatesComboBox, BorderLayout.CENTER);
        add(defaultPanel, BorderLayout.CENTER);
    }

    public void setTemplates(TemplateSettings[] templates) {
        // The old entries are cleared first, so repeated calls do not pile up entries. With the
        // combo's default model, the first template added becomes selected. For [A, B, C], A is
        // preselected until the user picks another.
        templatesComboBox.removeAllItems();
        for (TemplateSettings template : templates) {
            templatesComboBox.addItem(template);
        }
    }

    public void setDefaultPanelVisible(boolean visible) {
        defaultPanel.setVisible(visible);
    }

    public void setRemovedTemplate(TemplateSettings template) {
        // This replaces the question text, and so does setCountRemovedTemplates; whichever is
        // called last decides the text. The template must not be null, because its name is read.
        questionLabel.setKey(new LinkAssistantTemplateStringKey("").createExtension(new StringKeyStorage.Fixed("", template.getName())));
    }

    public void setCountRemovedTemplates(int count) {
        questionLabel.setKey(new LinkAssistantTemplateStringKey("").createExtension(new StringKeyStorage.Fixed("", count)));
    }

    public TemplateSettings getSelectedOption() {
        // Returns null when the combo is empty, for example after setTemplates with an empty
        // array.
        return (TemplateSettings) templatesComboBox.getSelectedItem();
    }
}
