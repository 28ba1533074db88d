/*
 * A one-row form, laid out left to right: a caption, the password field and a button. The
 * controller reaches the field and the button through the getters and wires up password generation
 * and reading itself.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.FlowLayout;

/** The password of the link-submission form, with a button that makes one up. */
public class LinkSubmissionSettingsPanelView extends LocalizedPanel {
    private final LocalizedPasswordField passwordField = new LocalizedPasswordField(20, new LinkAssistantTemplateStringKey(""), "");
    private final LocalizedButton generatePasswordButton = new LocalizedButton(new LinkAssistantTemplateStringKey(""), "");

    public LinkSubmissionSettingsPanelView() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new LocalizedLabel(new LinkAssistantTemplateStringKey("")));
        add(passwordField);
        add(generatePasswordButton);
    }

    public LocalizedPasswordField getPasswordField() {
        return passwordField;
    }

    /**
     * The panel attaches no action to this button; whoever holds the view must add the listener
     * that fills the password field.
     */
    public LocalizedButton getGeneratePasswordButton() {
        return generatePasswordButton;
    }
}
