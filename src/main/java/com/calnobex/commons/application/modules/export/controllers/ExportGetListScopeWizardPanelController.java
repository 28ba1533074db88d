package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;

/** Which records an export writes: the selected ones, those the table shows, or all of the project's. */
public class ExportGetListScopeWizardPanelController extends WizardPanelController {

    /** The scopes, in the order of the choices. */
    public enum Scope {
        SELECTED, IN_TABLE, ALL
    }

    private final LocalizedRadioButton[] buttons = {
            new LocalizedRadioButton(new ExportStringKey("scope.selected"), "scopeSelected"),
            new LocalizedRadioButton(new ExportStringKey("scope.table"), true, "scopeTable"),
            new LocalizedRadioButton(new ExportStringKey("scope.all"), "scopeAll")};

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new GridLayout(0, 1, 0, 4));
        ButtonGroup group = new ButtonGroup();
        for (LocalizedRadioButton button : buttons) {
            group.add(button);
            view.add(button);
        }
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
