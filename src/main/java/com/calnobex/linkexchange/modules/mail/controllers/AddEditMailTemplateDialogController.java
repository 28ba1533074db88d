/*
 * Drives an OK/Cancel dialog for one mail template and serves that template to its content pane
 * through the template provider interface. The field must be set before the dialog shows, because
 * the tab reads it when it loads. Edit mode stores the given record, and add mode stores a new
 * custom template tied to the project's list. A new template joins that list only after OK.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.controllers.list.RecordDialog;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.modules.io.email.providers.MailTemplateInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.LinkAssistantProject;

/** Adds a custom mail template to the project's list, or edits one, in the tab its opener names. */
public class AddEditMailTemplateDialogController extends OkCancelDialogController implements RecordDialog<MailTemplate>, MailTemplateInfoProvider {
    private MailTemplate template;

    public AddEditMailTemplateDialogController() {
        super(null, new MailStringKey(""), "");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void initController() {
        AddEditMailTemplateTabControllerInfoProvider provider = getProvider(AddEditMailTemplateTabControllerInfoProvider.class);
        // Uses the tab class a provider names, or the program's own tab when no provider is found.
        // The raw cast bridges the provider's class type to the parameter.
        setContentPane(provider == null ? LinkAssistantAddEditMailTemplateTabController.class : (Class) provider.getAddEditMailTemplateTabController());
    }

    @Override
    public int showInEditMode(MailTemplate record) {
        template = record;
        return show();
    }

    @Override
    public MailTemplate showInAddMode() {
        LinkAssistantProject project = (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        MailTemplatesList list = project.getMail().getMailTemplatesList();
        template = new MailTemplate(list, "", "", "", MailTemplate.CUSTOM_TYPE);
        if (show() != OK) {
            // On cancel nothing is added to the list and the caller gets null.
            return null;
        }
        list.addMailTemplate(template);
        return template;
    }

    @Override
    public MailTemplate getMailTemplate() {
        return template;
    }
}
