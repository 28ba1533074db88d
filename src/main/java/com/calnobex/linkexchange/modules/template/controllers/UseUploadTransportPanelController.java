/*
 * A wizard step that picks the project's upload transport and the local folder. refreshData loads
 * the current project's UploadSettings and fills the combo box and folder field. validate demands
 * a folder only when saving locally is chosen. collectData writes both values back into the same
 * settings object, so a refresh must come before it. FTP details come from a
 * LinklDirectoryFTPSettingsPanelController sub-controller placed between the combo box and the
 * folder field.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.UploadSettings;
import com.calnobex.linkexchange.data.util.UploadTransportType;
import com.calnobex.linkexchange.modules.template.gui.UploadTransportTypeCellRenderer;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Asks where the link pages go, as the project has no valid upload destination: an FTP server or a local folder. */
public class UseUploadTransportPanelController extends WizardPanelController {
    /**
     * Offers every UploadTransportType constant in declaration order; a new JComboBox starts with
     * the first one selected.
     */
    private final JComboBox<UploadTransportType> typeComboBox = new JComboBox<>(UploadTransportType.values());
    private final LocalizedTextField localFolderField = new LocalizedTextField(40, new LinkAssistantTemplateStringKey(""), "");
    /**
     * Assigned in refreshData and written by collectData. Calling collectData before any refresh
     * would dereference null.
     */
    private UploadSettings settings;

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(0, 8));
        // The custom renderer draws each transport type instead of relying on the enum's toString.
        typeComboBox.setRenderer(new UploadTransportTypeCellRenderer());
        panel.add(typeComboBox, BorderLayout.NORTH);
        JPanel destinations = new JPanel(new BorderLayout(0, 8));
        // The sub-controller owns the FTP fields; this class never reads them itself.
        destinations.add(createSubController(LinklDirectoryFTPSettingsPanelController.class).getContainer(), BorderLayout.CENTER);
        destinations.add(localFolderField, BorderLayout.SOUTH);
        panel.add(destinations, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() {
        // The project is cast to LinkAssistantProject, so any other project type would throw
        // ClassCastException here.
        settings = ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getUploadSettings();
        // A null stored type leaves the combo box on its current selection, at first the first
        // enum constant.
        if (settings.getUploadTransportType() != null) {
            typeComboBox.setSelectedItem(settings.getUploadTransportType());
        }
        localFolderField.setText(settings.getLocalStorageSettings().getLocalFolder());
    }

    @Override
    protected void validate() throws ValidationException {
        // The folder is required only for SAVE_TRANSPORT_TYPE. Choosing the other transport
        // accepts an empty folder.
        if (typeComboBox.getSelectedItem() == UploadTransportType.SAVE_TRANSPORT_TYPE && StringUtil.isEmpty(localFolderField.getText())) {
            throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(""), localFolderField);
        }
    }

    @Override
    protected void collectData() {
        settings.setUploadTransportType((UploadTransportType) typeComboBox.getSelectedItem());
        // The folder text is stored even when FTP is chosen, so it survives switching back. It
        // goes through the generic set with its property key.
        settings.getLocalStorageSettings().set(UploadSettings.LocalStorageSettings.PROPERTY_LOCAL_FOLDER, localFolderField.getText());
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The step's header texts come from a resource bundle keyed through this controller.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(""));
    }
}
