/*
 * Hosts the add-link-prospect wizard and holds the data its panels share. The wizard starts at
 * EnterLinkProspectUrlsWizardPanelController, and this class exposes the entered URLs, the checked
 * LinkProspect list and the handling settings through the LinkProspectsProvider and
 * LinkProspectsHandlingSettingsProvider interfaces that CheckLinkProspectPanelController looks up.
 * refreshData resets the per-run state and reads the expert-options flag from the application
 * parameters. collectData writes the flag back, and released empties the URL list. The title key
 * and the other constructor string come from a table decoded once at class load.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkProspect;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.providers.LinkProspectsHandlingSettingsProvider;
import com.calnobex.linkexchange.data.providers.LinkProspectsProvider;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.List;

public class AddLinkProspectDialogController  extends WizardDialogController implements LinkProspectsProvider, LinkProspectsHandlingSettingsProvider {

    /**
     * Prospect URLs survive refreshData. The constructor and released each replace the list with a
     * new empty one, so it is null only if a caller passes null to the setter.
     */
    private List<UnicodeURL> prospectUrls;
    /**
     * Null until refreshData runs, then replaced by CheckLinkProspectPanelController.cleanup
     * through setLinkProspects when the check finds prospects.
     */
    private List<LinkProspect> linkProspects;
    /**
     * Has no setter, so callers always receive the instance that the latest refreshData built.
     */
    private LinkProspectHandlingSettings handlingSettings;
    /**
     * Read by CheckLinkProspectPanelController when it builds the check operation.
     */
    private boolean useUrlsAsBacklinkPages;
    private boolean expertOptions;

    /**
     * Four decoded strings. Indexes 0 and 1 go to the superclass constructor, index 2 is the
     * expert-options key read in refreshData, and index 3 is the key written in collectData.
     */
    private static final String[] STRINGS;

    // Decodes the string constants.
    static {
        // Decodes four strings one after another. The variable next records which pass is running:
        // the pass with next -1 fills slot 0, then 0 fills slot 1, 1 fills slot 2, and 2 fills
        // slot 3 and publishes the array.
        String[] strings = new String[4];
        String[] target = strings;
        int slot = 0;
        String encoded = "";
        int next = -1;
        outer:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int position = index;
                    while (true) {
                        char c = work[position];
                        int key;
                        // The keys repeat with period five and are chosen by character position.
                        switch (index % 5) {
                            case 0:
                                key = 76;
                                break;
                            case 1:
                                key = 20;
                                break;
                            case 2:
                                key = 110;
                                break;
                            case 3:
                                key = 120;
                                break;
                            default:
                                key = 126;
                                break;
                        }
                        work[position] = (char) (c ^ key);
                        index++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        position = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= index) {
                    String decoded = new String(buffer).intern();
                    // current holds the value next had when this pass began. Each case stores the
                    // result in the pending slot and queues the following slot. The default case
                    // handles the first pass, and case 2 handles the last pass, which assigns
                    // STRINGS and leaves the outer loop.
                    switch (current) {
                        case 0:
                            target[slot] = decoded;
                            target = strings;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[slot] = decoded;
                            target = strings;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
                            target[slot] = decoded;
                            STRINGS = strings;
                            break outer;
                        default:
                            target[slot] = decoded;
                            target = strings;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public AddLinkProspectDialogController() {
        // STRINGS[1] becomes the dialog's title key, and STRINGS[0] is the second superclass
        // argument.
        super(EnterLinkProspectUrlsWizardPanelController.class, new LinkAssistantStringKey(STRINGS[1]), STRINGS[0]);
        this.prospectUrls = new ArrayList<UnicodeURL>();
    }

    /**
     * Refresh data for dialog
     */
    protected void refreshData() {
        // Each refresh discards the previous run's prospects and restores the default handling
        // settings, but keeps the URLs already entered.
        this.linkProspects = new ArrayList<LinkProspect>();
        this.handlingSettings = new LinkProspectHandlingSettings(false, true, true);
        this.useUrlsAsBacklinkPages = false;
        this.expertOptions = getLinkAssistantParameters().getExpertOptionsMap().get(STRINGS[2]);
    }

    public static int flag;
	
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(D800_600);
    }

    public List<UnicodeURL> getProspectUrls() {
        return prospectUrls;
    }

    public void setProspectUrls(List<UnicodeURL> prospectUrls) {
        this.prospectUrls = prospectUrls;
    }

    public List<LinkProspect> getLinkProspects() {
        return linkProspects;
    }

    public void setLinkProspects(List<LinkProspect> linkProspects) {
        this.linkProspects = linkProspects;
    }

    public LinkProspectHandlingSettings getHandlingSettings() {
        return handlingSettings;
    }

    public boolean isUseUrlsAsBacklinkPages() {
        return useUrlsAsBacklinkPages;
    }

    public void setUseUrlsAsBacklinkPages(boolean useUrlsAsBacklinkPages) {
        this.useUrlsAsBacklinkPages = useUrlsAsBacklinkPages;
    }

    public boolean isExpertOptions() {
        return expertOptions;
    }

    public void setExpertOptions(boolean expertOptions) {
        this.expertOptions = expertOptions;
    }

    @Override
	protected void collectData() {
		// Writes the current expert-options flag into the shared parameters map under STRINGS[3].
		getLinkAssistantParameters().getExpertOptionsMap().put(STRINGS[3], expertOptions);
	}

    private LinkAssistantParameters getLinkAssistantParameters() {
        // Both casts require the application controller to be an ApplicationControllerImpl whose
        // parameters are LinkAssistantParameters; otherwise they throw ClassCastException.
        return (LinkAssistantParameters) ((ApplicationControllerImpl) getApplicationController()).getParameters();
    }

	@Override
	protected void released() {
		// Only the URL list is reset on release. The other per-run fields are rebuilt by
		// refreshData instead.
		this.prospectUrls = new ArrayList<UnicodeURL>();
	}
}
