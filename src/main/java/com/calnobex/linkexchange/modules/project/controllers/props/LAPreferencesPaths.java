/*
 * String constants naming the settings pages. LAPreferencesDialogController uses each one both as
 * a page path and as the text of the page's CommonsStringKey title, so renaming a value changes
 * both at once.
 */
package com.calnobex.linkexchange.modules.project.controllers.props;

/** Paths of the program's pages in the preferences dialog. */
public class LAPreferencesPaths {
    public static final String ANCHORS_PATH = "anchors";
    public static final String STATUSES_PATH = "statuses";
    public static final String EXCLUDED_PARTNERS_DOMAIN_PATH = "excludedPartnersDomain";
    public static final String EXCLUDED_EMAILS_PATH = "excludedEmails";
    public static final String MAIL_PATH = "mail";
    public static final String MAIL_TEMPLATES_PATH = "mailTemplates";
    public static final String CATEGORIES_PATH = "categories";
    public static final String UPLOAD_PATH = "upload";
    public static final String LINK_SUBMISSION_PATH = "linkSubmission";
    public static final String SEARCH_ENGINES_SETTINGS_PATH = "searchEnginesSettings";
    public static final String LINK_PAGES_TEMPLATES_PATH = "linkPagesTemplates";
}
