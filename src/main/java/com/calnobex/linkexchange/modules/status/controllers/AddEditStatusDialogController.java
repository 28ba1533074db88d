/*
 * One dialog serves both adding and editing. showInAddMode and showInEditMode set the record, then
 * refreshData fills the field from it, validate checks the trimmed name against the project's
 * status list, and collectData writes the name back, creating the Status only when none was set.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.application.controllers.list.RecordDialog;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;

import java.awt.BorderLayout;

/** Names a new custom status, or renames one; a name must be given and must not be another status's. */
public class AddEditStatusDialogController extends OkCancelDialogController implements RecordDialog<Status> {

    /**
     * Null in add mode until collectData creates the record; showInAddMode returns it only on OK.
     */
    private Status status;
    private NamePanelController panel;

    public AddEditStatusDialogController() {
        super(null, new StatusStringKey("status"), "AddEditStatusDialog");
    }

    @Override
    protected void initController() {
        panel = setContentPane(NamePanelController.class);
    }

    @Override
    protected void refreshData() {
        panel.nameField.setText(status == null ? "" : status.getDescription());
    }

    @Override
    protected void validate() throws ValidationException {
        String name = panel.nameField.getText().trim();
        Status other = getStatusList().find(name);
        // && binds first, so the name is refused when it is empty after trimming, or when find
        // returns a different status object. An edited status may keep its own name, but in add
        // mode any match fails, since status is null.
        if (name.isEmpty() || other != null && other != status) {
            // Focus moves to the field before the exception is thrown, so the user lands on the
            // refused name.
            panel.nameField.requestFocusInWindow();
            throw new LocalizedValidationException(new StatusStringKey("statusNameRefused"), panel.nameField);
        }
    }

    @Override
    protected void collectData() {
        // Trimmed the same way as in validate, so "  Sent " is stored as "Sent".
        String name = panel.nameField.getText().trim();
        if (status == null) {
            status = new Status(getStatusList());
        }
        status.setDescription(name);
    }

    public int showInEditMode(Status record) {
        status = record;
        return show();
    }

    public Status showInAddMode() {
        status = null;
        // Any result other than OK yields null, so callers need not tell cancel apart from
        // closing.
        return show() == OK ? status : null;
    }

    private StatusList getStatusList() {
        return ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getStatusList();
    }

    /** The status name line. */
    public static class NamePanelController extends PanelController {
        private final LocalizedTextField nameField = new LocalizedTextField(30, new StatusStringKey("name"), "statusName");

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
            view.add(new LocalizedLabel(new StatusStringKey("name")), BorderLayout.NORTH);
            view.add(nameField, BorderLayout.CENTER);
            return view;
        }
    }
}
