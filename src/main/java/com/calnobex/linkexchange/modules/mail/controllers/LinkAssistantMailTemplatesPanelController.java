package com.calnobex.linkexchange.modules.mail.controllers;

/** The project's mail templates page (preferences): its templates are edited in the program's template tab. */
public class LinkAssistantMailTemplatesPanelController extends MailTemplatesPanelController {
    @Override
    public Class<LinkAssistantAddEditMailTemplateTabController> getAddEditMailTemplateTabController() {
        return LinkAssistantAddEditMailTemplateTabController.class;
    }
}
