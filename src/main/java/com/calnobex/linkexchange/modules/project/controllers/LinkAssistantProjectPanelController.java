/*
 * Exposes the open LinkAssistantProject's data (partners, mail, search engine lists, FTP upload
 * settings, link info, auto-complete and report data) to other modules through the provider
 * interfaces it implements, and routes settings actions to pages of the preferences dialog. Most
 * getters cast getProject() to LinkAssistantProject and read from it directly, so they need a
 * loaded project. Only getAllInProject, the two record getters that delegate to it, and
 * getReportProjectData check for null. The search engine edit methods change the project's lists
 * in place. The tab controller class given to the superclass builds the tabs under this panel, and
 * mailSettings reaches through it to start receiving mail.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.controllers.props.AppPreferencesPaths;
import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.providers.MailInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEnginesSettingsInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoListInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.ReportProjectPanelController;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.service.event.ProjectAutoClosableEventSubscriber;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.data.AutoCompleteSettings;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.browser.data.providers.AutoCompleteSettingsProvider;
import com.calnobex.linkexchange.modules.mail.controllers.MailSettingsWizardDialogController;
import com.calnobex.linkexchange.modules.project.controllers.props.LAPreferencesDialogController;
import com.calnobex.linkexchange.modules.project.controllers.props.LAPreferencesPaths;
import com.calnobex.linkexchange.modules.project.controllers.props.LinkAssistantUseSearchEnginesDialogController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.Collections;
import java.util.List;
import com.calnobex.commons.mvc.controllers.DialogController;
import javax.swing.JOptionPane;

/**
 * One instance per open project. Its getters serve as the data source for search engine, FTP,
 * mail, link info, auto-complete and partner record panels.
 */
public class LinkAssistantProjectPanelController extends ReportProjectPanelController<LinkAssistantProjectTabController, LinkAssistantProject> implements SearchEnginesSettingsInfoProvider, UseSearchEngineListInfoProvider, SearchEngineAcceptorProvider, SelectSearchEngineDialogClassProvider, FtpSettingsInfoProvider, AutoCompleteSettingsProvider, LinkInfoListInfoProvider, MailInfoProvider, RecordListPanelInfoProvider<Partner> {
    /**
     * Filled once by the static initializer. STRINGS[0] keys the FTP string and STRINGS[1] keys
     * the mail confirmation prompt.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table
    static {
        // Runs once at class load, before any method can index STRINGS. The array has room for two
        // entries.
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        while (true) {
            position++;
            char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 22;
                        break;
                    case 1:
                        mask = 122;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 101;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 35;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (52 ^ mask));
                charIndex++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        STRINGS = decoded;
    }

    /**
     * Passes the tab controller class so the superclass can create the per-project tab set.
     * getProjectTabController later casts getSubController back to this type.
     */
    public LinkAssistantProjectPanelController() {
        super(LinkAssistantProjectTabController.class);
    }

    /**
     * Base-class hook that names this application's preferences dialog. The LAPreferencesPaths
     * constants passed to showSettings below refer to pages in that dialog.
     */
    protected Class<? extends CommonPreferencesDialogController> getPreferencesDialogController() {
        return LAPreferencesDialogController.class;
    }

    /**
     * Left empty, so this panel subscribes to no project events of its own.
     */
    protected void registerListeners(ProjectAutoClosableEventSubscriber eventSubscriber) {
    }

    /**
     * Empty override, so no button states change here.
     */
    public void setButtonsEnabled() {
    }

    /**
     * If the project's mailbox settings are already filled, the mail page of the preferences
     * dialog opens. The method returns there when checkFlag() gave 0. Otherwise, or when the
     * settings are not filled, the mail setup wizard runs for the given box.
     */
    public void mailSettings(boolean startRecieve, MailBox box) {
        int flag = LinkAssistantApplicationController.checkFlag();
        if (this.getProject().getMail().getMailBoxSettings().isProperlyFilled()) {
            this.showSettings(LAPreferencesPaths.MAIL_PATH);
            if (flag == 0) {
                return;
            }
        }

        MailSettingsWizardDialogController controller = this.createDialog(MailSettingsWizardDialogController.class);
        controller.setMailBox(box);
        // The conditions short-circuit. The Yes/No confirmation appears only after the wizard ends
        // with OK and only when startRecieve is true.
        if (controller.show() == DialogController.OK && startRecieve && LocalizedOptionPane.showConfirmDialog(this.getWindowController().getContainer(), new BundleOptionPaneStringKeySet(new MailStringKey(STRINGS[1])), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Passing true makes the tab controller switch to the mail tab before receiveMail
            // runs.
            this.getProjectTabController().getProjectMailPanelController(true).receiveMail();
        }

    }

    /**
     * Selection and table both return all partners in the project, so actions on the selection
     * apply to every partner.
     */
    public List<Partner> getSelectedRecords() {
        return this.getAllInProject();
    }

    public List<Partner> getAllInTable() {
        return this.getAllInProject();
    }

    /**
     * Returns the partners' list, or Collections.emptyList() when no project is loaded. That empty
     * list throws if a caller tries to add to it.
     */
    public List<Partner> getAllInProject() {
        LinkAssistantProject project = (LinkAssistantProject) this.getProject();
        return project != null ? project.getPartners().getList() : Collections.emptyList();
    }

    /**
     * Requires an open project. A null getProject() makes the chained call throw
     * NullPointerException, and the same holds for the other unguarded getters.
     */
    public Mail getMail() {
        return ((LinkAssistantProject) this.getProject()).getMail();
    }

    public SearchEnginesAPIKeys getSearchEnginesSettings() {
        return ((LinkAssistantProject) this.getProject()).getSearchEnginesSettings();
    }

    public List<SearchEngineType> getUseSearchEngineList() {
        return ((LinkAssistantProject) this.getProject()).getUseSearchEngineList().getList();
    }

    /**
     * Unlike most getters here, this returns null instead of failing when no project is loaded.
     */
    public ReportProjectData getReportProjectData() {
        LinkAssistantProject project = (LinkAssistantProject) this.getProject();
        return project != null ? project.getReportProjectData() : null;
    }

    public List<SearchEngineType> getRegionSearchEngineList() {
        return ((LinkAssistantProject) this.getProject()).getRegionSearchEngineList().getList();
    }

    /**
     * Custom engines are added to and removed from the region list, the same list that
     * getRegionSearchEngineList reads.
     */
    public void addCustomSE(SearchEngineType customSE) {
        ((LinkAssistantProject) this.getProject()).getRegionSearchEngineList().add(customSE);
    }

    public void removeCustomSE(SearchEngineType customSE) {
        ((LinkAssistantProject) this.getProject()).getRegionSearchEngineList().remove(customSE);
    }

    /**
     * addUsedSE and removeUsedSE change the used-engine list one entry at a time. setAllUsedSE
     * replaces it wholesale.
     */
    public void addUsedSE(SearchEngineType searchEngineType) {
        ((LinkAssistantProject) this.getProject()).getUseSearchEngineList().add(searchEngineType);
    }

    /**
     * Clears the list before adding, so the result holds exactly the given engines. An empty
     * iterable leaves no engines in use.
     */
    public void setAllUsedSE(Iterable<SearchEngineType> searchEngineTypes) {
        UseSearchEngineList useSearchEngineList = ((LinkAssistantProject) this.getProject()).getUseSearchEngineList();
        useSearchEngineList.clear();
        useSearchEngineList.addAll(searchEngineTypes);
    }

    public void removeUsedSE(SearchEngineType type) {
        ((LinkAssistantProject) this.getProject()).getUseSearchEngineList().remove(type);
    }

    /**
     * The dialog class that search engine selection panels open for this application.
     */
    public Class<LinkAssistantUseSearchEnginesDialogController> getSelectSEDialogClass() {
        return LinkAssistantUseSearchEnginesDialogController.class;
    }

    /**
     * Both acceptors are fixed constants rather than project settings, so every project filters
     * engines the same way.
     */
    public SearchEngineAcceptor getSearchEngineAcceptor() {
        return SearchEngineAcceptor.SUPPORTED_DIRECT_WITHOUT_YOUTUBE;
    }

    public SearchEngineAcceptor getPreferredSearchEngineAcceptor() {
        return SearchEngineAcceptor.DIRECT_WITHOUT_YOUTUBE;
    }

    public LinkInfoList getLinkInfoList() {
        return ((LinkAssistantProject) this.getProject()).getLinkInfoList();
    }

    /**
     * The FTP settings sit inside the project's upload settings, not directly on the project.
     */
    public FtpSettings getFtpSettings() {
        return ((LinkAssistantProject) this.getProject()).getUploadSettings().getFtpSettings();
    }

    /**
     * Builds a new key from the first table entry on each call.
     */
    public StringKey getFTPStringKey() {
        return new LinkAssistantTemplateStringKey(STRINGS[0]);
    }

    public AutoCompleteSettings getAutoCompleteSettings() {
        return ((LinkAssistantProject) this.getProject()).getAutoCompleteSettings();
    }

    /**
     * Cast is valid because the constructor registered LinkAssistantProjectTabController as the
     * sub controller class.
     */
    public LinkAssistantProjectTabController getProjectTabController() {
        return (LinkAssistantProjectTabController) this.getSubController();
    }

    /**
     * Each action from here down opens the preferences dialog at one page chosen by a path
     * constant. googleAnalyticsSettings uses the shared AppPreferencesPaths instead of
     * LAPreferencesPaths.
     */
    public void anchorsSettings() {
        this.showSettings(LAPreferencesPaths.ANCHORS_PATH);
    }

    public void editMailTemplates() {
        this.showSettings(LAPreferencesPaths.MAIL_TEMPLATES_PATH);
    }

    public void editCategories() {
        this.showSettings(LAPreferencesPaths.CATEGORIES_PATH);
    }

    public void editStatuses() {
        this.showSettings(LAPreferencesPaths.STATUSES_PATH);
    }

    public void uploadSettings() {
        this.showSettings(LAPreferencesPaths.UPLOAD_PATH);
    }

    public void linkSumbissionSettings() {
        this.showSettings(LAPreferencesPaths.LINK_SUBMISSION_PATH);
    }

    public void searchEnginesAPISettings() {
        this.showSettings(LAPreferencesPaths.SEARCH_ENGINES_SETTINGS_PATH);
    }

    public void excludedPartnersDomain() {
        this.showSettings(LAPreferencesPaths.EXCLUDED_PARTNERS_DOMAIN_PATH);
    }

    public void googleAnalyticsSettings() {
        this.showSettings(AppPreferencesPaths.GOOGLE_ANALYTICS_PATH);
    }
}
