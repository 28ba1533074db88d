/*
 * Builds the application's menu bar on top of CommonMenuBarView by adding import actions, window
 * tabs, and project-level and application-level settings menus. A static initializer fills a
 * string table, and every label key and every second createMenuItem argument is read from it by
 * index. The constructor hands the controller and fixed options to the superclass, then adds the
 * import items and window tabs. The two build methods create the settings items, store them in
 * fields and return them as ordered lists. Public getters expose the created items, and each
 * returns null until the step that assigns it has run.
 */
package com.calnobex.linkexchange.modules.project.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.linkexchange.modules.browser.controllers.PartnerBrowserTabController;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.mail.controllers.ProjectMailPanelController;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersWorkspacesTabController;
import com.calnobex.linkexchange.modules.project.controllers.domainfactors.LinkAssistantDomainStrengthMainPanelController;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.controllers.LinkAssistantWidgetReportCardController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class LinkAssistantMenuBarView extends CommonMenuBarView {


    /**
     * Import items, assigned in initComponents while the constructor runs.
     */
    private JMenuItem importAnotherProjectMenuItem;
    private JMenuItem importPlainTextMenuItem;
    private JMenuItem importCSVMenuItem;

    /**
     * Assigned by buildProjectOptions (or buildApplicationOptions for company info and excluded
     * emails), so they stay null until that method runs and are replaced by new items on each
     * later call.
     */
    private JMenuItem anchorsSettingsMenuItem;
    private JMenuItem editStatusesMenuItem;
    private JMenuItem uploadSettingsMenuItem;
    private JMenuItem linkSubmissionSettingsMenuItem;
    private JMenuItem excludedPartnersDomainMenuItem;
    private JMenuItem editMailTemplatesMenuItem;
    private JMenuItem mailSettingsMenuItem;
    private JMenuItem editCategoriesMenuItem;
    private JMenuItem companyInfoMenuItem;
    private JMenuItem excludedEmailsMenuItem;
    private JMenuItem linkPagesTemplatesMenuItem;
    private JMenuItem googleAnalyticsSettingsMenuItem;
    /**
     * Holds 40 entries, and each slot from 0 to 39 is read exactly once by the menu-building code
     * below.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table: chunks prefixed by their length, each char XORed with a seed and a 7-byte key
    static {
        String[] decoded = new String[40];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first chunk's length comes from this initial value; every later length is the
        // character that follows the previous chunk.
        int chunkLength = '"';
        // Starts at -1 because the loop increments before reading, which also steps over each
        // length character.
        int position = -1;
        int seed = 50;
        boolean lastPart = false;
        while (true) {
            position++;
            // A chunk that would run past the end of the section yields an empty array instead of
            // throwing.
            char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 106;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 72;
                        break;
                    case 4:
                        mask = 6;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                // The key byte depends on the character's offset within its chunk, not within the
                // section; for offset 7, 7 % 7 = 0 picks 106, and with seed 50 the char is XORed
                // with 50 ^ 106 = 88.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            }
            // Interning makes equal decoded strings share a single instance.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // More data remains, so the character at the new position is the next chunk's length.
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // The first section is exhausted; the code switches to the second section with its own
            // first length and seed 16, and lastPart limits decoding to these two sections.
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '\u001c';
            position = -1;
            seed = 16;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    /**
     * The five booleans are options defined by CommonMenuBarView. initComponents must run after
     * super so that the superclass's import and window menus can be reached.
     */
    public LinkAssistantMenuBarView(Controller controller) {
        super(controller, true, true, false, false, true);
        initComponents();
    }

    /**
     * Appends the three import items in a fixed order, then registers five window tabs.
     */
    private void initComponents() {
        importAnotherProjectMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[18]), STRINGS[9]);
        getImportMenu().add(importAnotherProjectMenuItem);
        importPlainTextMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[20]), STRINGS[19]);
        getImportMenu().add(importPlainTextMenuItem);
        importCSVMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[34]), STRINGS[22]);
        getImportMenu().add(importCSVMenuItem);


        // Each tab pairs a label key with the controller class for that tab, and tabs are
        // registered in call order.
        getWindowMenu().addTab(new LinkAssistantStringKey(STRINGS[27]), PartnersWorkspacesTabController.class);
        getWindowMenu().addTab(new LinkAssistantStringKey(STRINGS[10]), ProjectMailPanelController.class);
        getWindowMenu().addTab(new LinkAssistantStringKey(STRINGS[17]), PartnerBrowserTabController.class);
        getWindowMenu().addTab(new LinkAssistantStringKey(STRINGS[24]), LinkAssistantDomainStrengthMainPanelController.class);
        getWindowMenu().addTab(new LinkAssistantStringKey(STRINGS[4]), LinkAssistantWidgetReportCardController.class);

    }


    /**
     * Set during construction, unlike the settings getters further down.
     */
    public JMenuItem getImportAnotherProjectMenuItem() {
        return importAnotherProjectMenuItem;
    }

    public JMenuItem getImportPlainTextMenuItem() {
        return importPlainTextMenuItem;
    }

    public JMenuItem getImportCSVMenuItem() {
        return importCSVMenuItem;
    }

    /**
     * Builds three submenus (link settings, mail, templates), one modules submenu and a Google
     * Analytics item. Each call assigns the fields again. It returns nine entries in display
     * order: four superclass items, the four submenus, then the analytics item.
     */
    protected List<JComponent> buildProjectOptions() {
        JMenu linkAssistantSetings = createMenu(new LinkAssistantStringKey(STRINGS[2]), STRINGS[13]);
        anchorsSettingsMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[1]), STRINGS[7]);
        editStatusesMenuItem = createMenuItem(new StatusStringKey(STRINGS[11]), STRINGS[14]);
        excludedPartnersDomainMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[21]), STRINGS[31]);
        linkAssistantSetings.add(anchorsSettingsMenuItem);
        linkAssistantSetings.add(editStatusesMenuItem);
        linkAssistantSetings.add(excludedPartnersDomainMenuItem);


        // Read before any menu is created and used only after the list is built.
        boolean flag = ProjectContactInfoLayoutItem.isFlagSet();
        JMenu mailSettings = createMenu(new LinkAssistantStringKey(STRINGS[38]), STRINGS[28]);
        // The mail settings item takes a predefined key constant, while the templates item builds
        // its key from the string table.
        mailSettingsMenuItem = createMenuItem(MailStringKey.MENU_OPTIONS_MAIL, STRINGS[3]);
        editMailTemplatesMenuItem = createMenuItem(new MailStringKey(STRINGS[36]), STRINGS[26]);

        mailSettings.add(mailSettingsMenuItem);
        mailSettings.add(editMailTemplatesMenuItem);

        JMenu templatesMenu = createMenu(new LinkAssistantStringKey(STRINGS[8]), STRINGS[30]);
        editCategoriesMenuItem = createMenuItem(CategoryStringKey.MENU_EDIT_CATEGORY, STRINGS[6]);
        linkPagesTemplatesMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[39]), STRINGS[32]);
        uploadSettingsMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[25]), STRINGS[15]);
        linkSubmissionSettingsMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[29]), STRINGS[37]);

        templatesMenu.add(editCategoriesMenuItem);
        templatesMenu.add(linkPagesTemplatesMenuItem);
        templatesMenu.add(uploadSettingsMenuItem);
        templatesMenu.add(linkSubmissionSettingsMenuItem);


        // Reuses the superclass's search-engine items instead of creating new ones, so these are
        // the same instances the superclass returns.
        JMenu modulesOptionsMenuItems = createMenu(new LinkAssistantStringKey(STRINGS[0]), STRINGS[16]);
        modulesOptionsMenuItems.add(getUseSearchEngineMenuItem());
        modulesOptionsMenuItems.add(getSearchEnginesAPIKeysMenuItem());

        googleAnalyticsSettingsMenuItem = createMenuItem(new CommonsStringKey(STRINGS[23]), STRINGS[5]);

        // The entries are returned in the order they are added here.
        List<JComponent> listItems = new ArrayList<JComponent>();
        listItems.add(getProjectInfoMenuItem());
        listItems.add(getCustomerInfoMenuItem());
        listItems.add(getManageTagsMenuItem());
        listItems.add(getManageEventsMenuItem());
        listItems.add(linkAssistantSetings);
        listItems.add(mailSettings);
        listItems.add(templatesMenu);
        listItems.add(modulesOptionsMenuItems);
        listItems.add(googleAnalyticsSettingsMenuItem);

        if (!flag) {
            LinkAssistantTemplateStringKey.setFlag("");
        }
        return listItems;
    }

    /**
     * Creates only the company info and excluded emails items and mixes them with seven superclass
     * items. It returns nine entries, with company info first and excluded emails eighth.
     */
    protected List<JComponent> buildApplicationOptions() {
        List<JComponent> applicationOptions = new ArrayList<JComponent>();
        companyInfoMenuItem = createMenuItem(AdvTemplateStringKey.MENU_COMPANY_INFO, STRINGS[35]);
        excludedEmailsMenuItem = createMenuItem(new LinkAssistantStringKey(STRINGS[12]), STRINGS[33]);
        applicationOptions.add(companyInfoMenuItem);
        applicationOptions.add(getDropboxAccountSettingsMenuItem());
        applicationOptions.add(getPublishingProfilesMenuItem());
        applicationOptions.add(getMozApiKeysSettingsMenuItem());
        applicationOptions.add(getSearchEngineSettingsMenu());
        applicationOptions.add(getProxySettingsMenuItem());
        applicationOptions.add(getScheduledTasksMenuItem());
        applicationOptions.add(excludedEmailsMenuItem);
        applicationOptions.add(getExportTemplatesMenuItem());
        return applicationOptions;
    }

    /**
     * Returns null until buildProjectOptions has run, as do the mail, category, status, upload,
     * submission, excluded-partner, link-page and analytics getters below.
     */
    public JMenuItem getAnchorsSettingsMenuItem() {
        return anchorsSettingsMenuItem;
    }

    public JMenuItem getMailSettingsMenuItem() {
        return mailSettingsMenuItem;
    }

    public JMenuItem getEditMailTemplatesMenuItem() {
        return editMailTemplatesMenuItem;
    }


    public JMenuItem getEditCategoriesMenuItem() {
        return editCategoriesMenuItem;
    }

    public JMenuItem getEditStatusesMenuItem() {
        return editStatusesMenuItem;
    }


    public JMenuItem getUploadSettingsMenuItem() {
        return uploadSettingsMenuItem;
    }

    public JMenuItem getLinkSubmissionSettingsMenuItem() {
        return linkSubmissionSettingsMenuItem;
    }

    public JMenuItem getExcludedPartnersDomainMenuItem() {
        return excludedPartnersDomainMenuItem;
    }

    /**
     * Returns null until buildApplicationOptions has run, as does getExcludedEmailsMenuItem.
     */
    public JMenuItem getCompanyInfoMenuItem() {
        return companyInfoMenuItem;
    }

    public JMenuItem getExcludedEmailsMenuItem() {
        return excludedEmailsMenuItem;
    }

    public JMenuItem getLinkPagesTemplatesMenuItem() {
        return linkPagesTemplatesMenuItem;
    }

    public JMenuItem getGoogleAnalyticsSettingsMenuItem() {
        return googleAnalyticsSettingsMenuItem;
    }

}
