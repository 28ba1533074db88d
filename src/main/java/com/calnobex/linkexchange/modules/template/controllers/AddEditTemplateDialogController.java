/*
 * A modal OK/Cancel dialog that edits an existing TemplateSettings record in place. showInEditMode
 * copies the record's name and full content into the nested panel's fields and shows the dialog.
 * collectData writes the fields back into that same record object, so the caller's record is
 * changed rather than a new one returned. The nested panel lays out the name above a scrolling
 * text area and rejects an empty name.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.controllers.list.RecordDialog;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Edits a link-page template: its name and its text (new templates come from the new-template wizard). */
public class AddEditTemplateDialogController extends OkCancelDialogController implements RecordDialog<TemplateSettings> {
    /**
     * Set by initController. showInEditMode and collectData both read its fields, so
     * initController must run before either.
     */
    private TemplatePanelController panel;
    /**
     * Holds the record passed to showInEditMode. It stays null until then, so collectData depends
     * on that call having come first.
     */
    private TemplateSettings template;

    public AddEditTemplateDialogController() {
        super(null, new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initController() {
        panel = setContentPane(TemplatePanelController.class);
    }

    @Override
    public int showInEditMode(TemplateSettings record) {
        template = record;
        panel.name.setText(record.getName());
        panel.content.setText(record.getAllContent());
        // Puts the caret at the start so the scroll pane opens on the template's beginning, not
        // wherever setText left the caret.
        panel.content.setCaretPosition(0);
        // Returns the int result of the base dialog's show(), the outcome code as the base class
        // defines it.
        return show();
    }

    @Override
    public TemplateSettings showInAddMode() {
        // Add mode is not handled here: callers get null and no dialog is shown.
        return null;
    }

    @Override
    protected void collectData() {
        template.setName(panel.name.getText());
        template.setAllContent(panel.content.getText());
    }

    /**
     * The fields are package-visible and final so the outer controller can read and fill them
     * directly.
     */
    static class TemplatePanelController extends PanelController {
        final LocalizedTextField name = new LocalizedTextField(30, new LinkAssistantTemplateStringKey(""), "");
        final JTextArea content = new JTextArea(25, 80);

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel(new BorderLayout(0, 8));
            panel.add(name, BorderLayout.NORTH);
            panel.add(new JScrollPane(content), BorderLayout.CENTER);
            return panel;
        }

        @Override
        protected void validate() throws ValidationException {
            // An empty name fails validation, and the name field is passed as the source of the
            // error.
            if (StringUtil.isEmpty(name.getText())) {
                throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(""), name);
            }
        }
    }
}
