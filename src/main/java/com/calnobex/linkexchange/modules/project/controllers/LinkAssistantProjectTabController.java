/*
 * Builds the tab strip for one open project and keeps handles to the partners, mail and browser
 * tabs and the task manager panel, so other controllers can reach them. The fields stay null until
 * initTabs assigns them, so the getters depend on it having run. Each get...Controller(boolean)
 * method can switch to its tab before returning it, and showURL uses this to send in-app links to
 * the browser tab. Mail report data comes from LinkAssistantMailData, with this controller passed
 * in as the source.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.controllers.OrderLicensePanelController;
import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.ModulesTypeTabController;
import com.calnobex.commons.mvc.iconset.TabViewIconSetSVG;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.linkexchange.data.LAModule;
import com.calnobex.linkexchange.data.LinkAssistantMailData;
import com.calnobex.linkexchange.modules.browser.controllers.PartnerBrowserTabController;
import com.calnobex.linkexchange.modules.mail.controllers.ProjectMailPanelController;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersWorkspacesTabController;
import com.calnobex.linkexchange.modules.project.controllers.domainfactors.LinkAssistantDomainStrengthMainPanelController;
import com.calnobex.linkexchange.modules.project.gui.icon.AppIconStore;
import com.calnobex.linkexchange.modules.taskmanager.LATaskManagerButtonPanelController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.controllers.LinkAssistantWidgetReportCardController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class LinkAssistantProjectTabController extends ModulesTypeTabController implements BrowserURLHandler, ReportDataInfoProvider {
    /**
     * Handles kept from initTabs. Each is addTab's return value cast to the known controller
     * class.
     */
    private PartnersWorkspacesTabController partnersTabController;
    private ProjectMailPanelController mailTabController;
    private PartnerBrowserTabController browserTabController;
    private LATaskManagerButtonPanelController taskManagerPanelController;
    /**
     * Six entries, used for the controller's name passed to the superclass and for the tab titles.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table, stored in two encoded parts with different keys
    static {
        // Fills STRINGS in two passes over separate inputs with different key values. It must
        // finish before the constructor reads STRINGS[2].
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0014';
        int position = -1;
        int key = 66;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 59;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 52;
                        break;
                    case 5:
                        mask = 83;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // After the first input is used up, the loop switches once to the second input. The
            // secondPart flag ends the loop after that.
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = ""
                    .length();
            chunkLength = '\u0015';
            position = -1;
            key = 12;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    public LinkAssistantProjectTabController() {
        super(STRINGS[2]);
    }

    /**
     * Adds five module tabs in call order (prospects, email, browser, domain strength, reports),
     * each tied to an LAModule id. It then adds the task manager panel at the bottom and the
     * license panel under the tabs.
     */
    protected void initTabs() {
        this.partnersTabController = (PartnersWorkspacesTabController) this.addTab(new LinkAssistantStringKey(STRINGS[4]), new TabViewIconSetSVG(AppIconStore.PROSPECT, IconSize._16x16), PartnersWorkspacesTabController.class, LAModule.PROSPECTS.getId());
        int modeFlag = LinkAssistantApplicationController.modeFlag();
        this.mailTabController = (ProjectMailPanelController) this.addTab(new LinkAssistantStringKey(STRINGS[5]), new TabViewIconSetSVG(CommonIconStore.EMAIL, IconSize._16x16), ProjectMailPanelController.class, LAModule.EMAIL.getId());
        this.browserTabController = (PartnerBrowserTabController) this.addTab(new LinkAssistantStringKey(STRINGS[0]), new TabViewIconSetSVG(CommonIconStore.BROWSER, IconSize._16x16), PartnerBrowserTabController.class, LAModule.BROWSER.getId());
        this.addTab(new CommonsStringKey(STRINGS[1]), new TabViewIconSetSVG(CommonIconStore.DOMAIN_STRENGTH, IconSize._16x16), LinkAssistantDomainStrengthMainPanelController.class, LAModule.DOMAIN_STRENGTH.getId());
        this.addTab(new LinkAssistantStringKey(STRINGS[3]), new TabViewIconSetSVG(CommonIconStore.REPORTS, IconSize._16x16), LinkAssistantWidgetReportCardController.class, LAModule.REPORTS.getId());
        this.taskManagerPanelController = (LATaskManagerButtonPanelController) this.addBottomContentController(LATaskManagerButtonPanelController.class);
        this.addUnderTabContentController(OrderLicensePanelController.class);
        if (LinkAssistantTemplateStringKey.getFlags() == null) {
            LinkAssistantApplicationController.setModeFlag(modeFlag + 1);
        }

    }

    /**
     * Returns whatever controller the partners workspace currently has active. A
     * ClassCastException follows if that is not a PartnersPanelController.
     */
    public PartnersPanelController getPartnersPanelController() {
        return (PartnersPanelController) this.partnersTabController.getActiveController();
    }

    /**
     * The flag creates nothing. When true, it only activates the existing tab before returning the
     * same instance. The two getters below follow the same rule.
     */
    public PartnersWorkspacesTabController getPartnersWorkspacesTabController(boolean newInstance) {
        if (newInstance) {
            this.activateTab(this.partnersTabController);
        }

        return this.partnersTabController;
    }

    public ProjectMailPanelController getProjectMailPanelController(boolean newInstance) {
        if (newInstance) {
            this.activateTab(this.mailTabController);
        }

        return this.mailTabController;
    }

    public PartnerBrowserTabController getBrowserTabController(boolean newInstance) {
        if (newInstance) {
            this.activateTab(this.browserTabController);
        }

        return this.browserTabController;
    }

    /**
     * Package-private, so other controllers in this package can open the task manager history for
     * a task id.
     */
    void showHistory(Long id) {
        this.taskManagerPanelController.showHistoryComponent(id);
    }

    /**
     * External URLs go to the system browser through Platform.openURL, and the method returns
     * there when modeFlag() is non-zero. Otherwise the URL opens in the in-app browser tab, which
     * is activated first.
     */
    public void showURL(boolean external, UnicodeURL url) {
        int modeFlag = LinkAssistantApplicationController.modeFlag();
        if (external) {
            Platform.openURL(url);
            if (modeFlag != 0) {
                return;
            }
        }

        this.getBrowserTabController(true).openWindow(url, false, true);
    }

    /**
     * Passes this controller as the provider from which LinkAssistantMailData builds the report
     * data.
     */
    public MailData getReportData() {
        return LinkAssistantMailData.getReportData(this);
    }
}
