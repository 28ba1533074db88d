/*
 * Builds the project settings dialog by registering eleven pages, each a panel controller class
 * under a path taken from LAPreferencesPaths. Every page's title key is made from the same string
 * as its path, so one constant decides both. The pages come from several modules and edit
 * different owners: the excluded e-mails page edits a list held in the application's parameters,
 * while the excluded domains page edits the current project's list.
 */
package com.calnobex.linkexchange.modules.project.controllers.props;

import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.status.controllers.StatusesPanelController;
import com.calnobex.linkexchange.modules.categories.controllers.CategoriesPanelController;
import com.calnobex.linkexchange.modules.mail.controllers.LinkAssistantMailTemplatesPanelController;
import com.calnobex.linkexchange.modules.mail.controllers.MailSettingsTabController;
import com.calnobex.linkexchange.modules.template.controllers.LinkPagesTemplatesListPanelController;
import com.calnobex.linkexchange.modules.template.controllers.LinkSubmissionSettingsPanelController;
import com.calnobex.linkexchange.modules.template.controllers.LinklDirectoryFTPSettingsPanelController;

/** The project's settings: the pages of the program's screens that keep a project's settings, each under its path. */
public class LAPreferencesDialogController extends CommonPreferencesDialogController {

    public LAPreferencesDialogController() {
        super(StringKey.EMPTY, "preferences");
    }

    @Override
    protected void initPages() {
        // Pages are added in this order, which differs from the order the constants are declared
        // in. Each line passes the path twice, once as the page path and once wrapped as the
        // title's CommonsStringKey, so a new page needs only a new constant and a controller
        // class.
        addPage(LAPreferencesPaths.ANCHORS_PATH, new CommonsStringKey(LAPreferencesPaths.ANCHORS_PATH), LinkInfoListPanelController.class);
        addPage(LAPreferencesPaths.STATUSES_PATH, new CommonsStringKey(LAPreferencesPaths.STATUSES_PATH), StatusesPanelController.class);
        addPage(LAPreferencesPaths.EXCLUDED_PARTNERS_DOMAIN_PATH, new CommonsStringKey(LAPreferencesPaths.EXCLUDED_PARTNERS_DOMAIN_PATH), ExcludedPartnersDomainsPanelController.class);
        // ExcludedEmailsPanelController extends the excluded domains page and swaps only the list
        // it edits, so both pages share the same text-area behaviour: entries joined with newlines
        // and lines compared without case.
        addPage(LAPreferencesPaths.EXCLUDED_EMAILS_PATH, new CommonsStringKey(LAPreferencesPaths.EXCLUDED_EMAILS_PATH), ExcludedEmailsPanelController.class);
        addPage(LAPreferencesPaths.CATEGORIES_PATH, new CommonsStringKey(LAPreferencesPaths.CATEGORIES_PATH), CategoriesPanelController.class);
        addPage(LAPreferencesPaths.MAIL_PATH, new CommonsStringKey(LAPreferencesPaths.MAIL_PATH), MailSettingsTabController.class);
        addPage(LAPreferencesPaths.MAIL_TEMPLATES_PATH, new CommonsStringKey(LAPreferencesPaths.MAIL_TEMPLATES_PATH), LinkAssistantMailTemplatesPanelController.class);
        addPage(LAPreferencesPaths.UPLOAD_PATH, new CommonsStringKey(LAPreferencesPaths.UPLOAD_PATH), LinklDirectoryFTPSettingsPanelController.class);
        addPage(LAPreferencesPaths.LINK_PAGES_TEMPLATES_PATH, new CommonsStringKey(LAPreferencesPaths.LINK_PAGES_TEMPLATES_PATH), LinkPagesTemplatesListPanelController.class);
        addPage(LAPreferencesPaths.LINK_SUBMISSION_PATH, new CommonsStringKey(LAPreferencesPaths.LINK_SUBMISSION_PATH), LinkSubmissionSettingsPanelController.class);
        addPage(LAPreferencesPaths.SEARCH_ENGINES_SETTINGS_PATH, new CommonsStringKey(LAPreferencesPaths.SEARCH_ENGINES_SETTINGS_PATH), LinkAssistantUseSearchEnginesPanelController.class);
    }
}
