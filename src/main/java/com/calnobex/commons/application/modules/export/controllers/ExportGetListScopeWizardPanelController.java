package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;

/**
 * Which records an export writes (the selected ones, those the table shows, or all of the project's) and what it
 * writes them as: a file of each type the export offers, or one of the project's export templates.
 */
public class ExportGetListScopeWizardPanelController extends WizardPanelController {

    /** The scopes, in the order of the choices. */
    public enum Scope {
        SELECTED, IN_TABLE, ALL
    }

    private final LocalizedRadioButton[] buttons = {
            new LocalizedRadioButton(new ExportStringKey("scope.selected"), "scopeSelected"),
            new LocalizedRadioButton(new ExportStringKey("scope.table"), true, "scopeTable"),
            new LocalizedRadioButton(new ExportStringKey("scope.all"), "scopeAll")};

    /** One of the project's export templates, as the type choice shows it. */
    public static class Template {
        private final int index;
        private final String text;

        Template(int index, String text) {
            this.index = index;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return ExportTemplatesDialogController.describe(index, text);
        }
    }

    private final JComboBox<Object> typeBox = new JComboBox<>(ExportType.values());

    @Override
    protected void refreshData() {
        ProjectInfoProvider<?> projectProvider = getProvider(ProjectInfoProvider.class);
        ExportTemplatesList templates = projectProvider == null ? null : ExportTemplatesList.of(projectProvider.getProject());
        typeBox.removeAllItems();
        for (ExportType type : ExportType.values()) {
            typeBox.addItem(type);
        }
        for (int i = 0; templates != null && i < templates.size(); i++) {
            typeBox.addItem(new Template(i, templates.get(i)));
        }
    }

    /** The export type chosen, or the export template chosen. */
    public Object getExportChoice() {
        return typeBox.getSelectedItem();
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new GridLayout(0, 1, 0, 4));
        ButtonGroup group = new ButtonGroup();
        for (LocalizedRadioButton button : buttons) {
            group.add(button);
            view.add(button);
        }
        typeBox.setName("exportType");
        view.add(typeBox);
        return view;
    }

    public Scope getScope() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isSelected()) {
                return Scope.values()[i];
            }
        }
        return Scope.IN_TABLE;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ExportStringKey("scope"));
    }
}
