/*
 * Builds the project's tabbed view from five sub-controllers and keeps three of them in fields, so
 * other code can fetch one of those tabs and optionally bring it to the front first. Tab titles
 * and the superclass constructor argument come from stringTable, which the static initializer
 * fills once at class load, before any constructor runs. showURL sends a URL either to the system
 * browser or to the partner browser tab. getReportData hands this controller to
 * LinkAssistantReportData. The fields are set only in initController, so the getters return null
 * until it has run.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.ModulesTypeTabController;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.linkexchange.data.LinkAssistantReportData;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class LinkAssistantProjectTabController extends ModulesTypeTabController implements BrowserURLHandler, ReportDataInfoProvider {

    private PartnersWorkspacesTabController partnersWorkspacesTabController;
    private ProjectMailPanelController projectMailPanelController;
    private PartnerBrowserTabController partnerBrowserTabController;
    /**
     * Six entries: index 5 goes to the superclass constructor, and indices 0 to 4 are tab title
     * keys.
     */
    private static final String[] stringTable;

    public LinkAssistantProjectTabController() {
        super(stringTable[5]);
    }

    @Override
    protected void initController() {
        // Each cast assumes addTab returns an instance of the class it is given; the controller is
        // kept so the getters below can activate and return it.
        partnersWorkspacesTabController = (PartnersWorkspacesTabController) addTab(new LinkAssistantStringKey(stringTable[1]), PartnersWorkspacesTabController.class);
        projectMailPanelController = (ProjectMailPanelController) addTab(new LinkAssistantStringKey(stringTable[4]), ProjectMailPanelController.class);
        partnerBrowserTabController = (PartnerBrowserTabController) addTab(new LinkAssistantStringKey(stringTable[0]), PartnerBrowserTabController.class);
        // This title key is a CommonsStringKey rather than a LinkAssistantStringKey, and neither
        // of the last two tabs is kept, so this class cannot activate them later.
        addTab(new CommonsStringKey(stringTable[2]), LinkAssistantSEOFactorsPanelController.class);
        addTab(new LinkAssistantStringKey(stringTable[3]), LinkAssistantWidgetReportCardController.class);
    }

    public PartnersPanelController getPartnersPanelController() {
        // Returns whatever the workspaces tab currently has active; the cast throws
        // ClassCastException if that controller is not a PartnersPanelController.
        return (PartnersPanelController) partnersWorkspacesTabController.getActiveController();
    }

    public PartnersWorkspacesTabController getPartnersWorkspacesTabController(boolean ensureVisible) {
        // With ensureVisible true the tab is activated first, so the caller gets a controller that
        // is already showing; false returns it without changing the selected tab, as in the two
        // getters below.
        if (ensureVisible) {
            activateTab(partnersWorkspacesTabController);
        }

        return partnersWorkspacesTabController;
    }

    public ProjectMailPanelController getProjectMailPanelController(boolean ensureVisible) {
        if (ensureVisible) {
            activateTab(projectMailPanelController);
        }

        return projectMailPanelController;
    }

    public PartnerBrowserTabController getBrowserTabController(boolean ensureVisible) {
        if (ensureVisible) {
            activateTab(partnerBrowserTabController);
        }

        return partnerBrowserTabController;
    }

    @Override
    public void showURL(boolean external, UnicodeURL url) {
        // External URLs go to the platform browser and the method returns there; only when
        // PartnersPanelController.debugMode is set does it fall through and also open the URL in
        // the internal tab.
        if (external) {
            Platform.openURL(url);
            if (!PartnersPanelController.debugMode) return;
        }
        PartnerBrowserTabController browserTabController = getBrowserTabController(true);
        browserTabController.openWindow(url, false, true);
    }

    @Override
    public ReportData getReportData() {
        return LinkAssistantReportData.getReportData(this);
    }
    
    // Decodes the XOR-encoded string table
    static {
        // One slot per table entry; each pass of the outer loop produces one string, stores it at
        // slot, then moves slot and next forward.
        String[] strings = new String[6];
        String[] target = strings;
        int slot = 0;
        String s = "";
        int next = -1;
        decode:
        while (true) {
            int state = next;
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int phase;
            // Buffers of length 0 or 1 go straight to the XOR phase; longer ones start at the end
            // check, which sends them to the XOR phase because pos is still 0.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        // The key repeats every five characters and is chosen by position; for
                        // example pos 7 gives 7 % 5 = 2 and key 60, and pos 10 gives 0 and key 45.
                        switch (pos % 5) {
                            case 0:
                                key = 45;
                                break;
                            case 1:
                                key = 84;
                                break;
                            case 2:
                                key = 60;
                                break;
                            case 3:
                                key = 25;
                                break;
                            default:
                                key = 91;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        // end is nonzero for any non-empty buffer, so this inner loop handles one
                        // character per pass before control returns to the end check.
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    // state says which pass just finished: next starts at -1, so the first string
                    // takes the default branch and fills slot 0; states 0 to 3 then fill slots 1
                    // to 4, and state 4 fills slot 5 and publishes the table.
                    switch (state) {
                        case 0:
                            target[slot] = value;
                            target = strings;
                            slot = 2;
                            s = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = strings;
                            slot = 3;
                            s = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = strings;
                            slot = 4;
                            s = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = strings;
                            slot = 5;
                            s = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            // The final field is assigned only here, after all six slots are
                            // written, and the labelled loop then ends.
                            stringTable = strings;
                            break decode;
                        default:
                            target[slot] = value;
                            target = strings;
                            slot = 1;
                            s = "";
                            next = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
