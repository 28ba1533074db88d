/*
 * Keeps a combo box of the project's mail templates in step with the project. Each refresh
 * rebuilds the items and holds on to the chosen one, and the button refreshes again once
 * editMailTemplates returns, so changes made there show at once.
 */
package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.scan.views.MailTemplatePanelView;

import javax.swing.JComboBox;

/** A mail template chosen from the project's templates; its button opens the templates in the project's preferences. */
public class SelectMailTemplateLayoutItemController extends LayoutItemControllerImpl<MailTemplatePanelView> {

    @Override
    protected MailTemplatePanelView createLayoutItem() {
        MailTemplatePanelView item = new MailTemplatePanelView();
        // Refreshing after the edit call picks up whatever was changed in the template list there.
        item.getMailTemplateButton().addActionListener(e -> {
            getNotNullProvider(LinkAssistantProjectPanelController.class).editMailTemplates();
            refreshData();
        });
        return item;
    }

    @Override
    protected void refreshData() {
        JComboBox<MailTemplate> comboBox = getLayoutItem().getMailTemplateComboBox();
        // Saved before clearing, because removeAllItems drops the selection.
        Object current = comboBox.getSelectedItem();
        comboBox.removeAllItems();
        MailTemplatesList templates = ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject())
                .getMail().getMailTemplatesList();
        for (int i = 0; i < templates.size(); i++) {
            comboBox.addItem(templates.get(i));
        }
        if (current != null) {
            // A non-editable JComboBox selects only an item equal to one in its list, so if the
            // old template is gone, the first template added stays selected.
            comboBox.setSelectedItem(current);
        }
    }

    public MailTemplate getMailTemplate() {
        // Null when the project has no templates.
        return (MailTemplate) getLayoutItem().getMailTemplateComboBox().getSelectedItem();
    }
}
