/*
 * Fills the website field of an enter-URL research panel with a starting address. The class passes
 * three localized string keys, decoded into STRINGS when the class loads, to the inherited panel
 * controller. On each refresh the superclass refreshes first. The class then reads the URL saved
 * in the prospect-research settings provider and falls back to the current project's domain, taken
 * from the project-info provider, when none is saved. Both providers are looked up through
 * getProvider, and the code expects each of them to be present when refreshData runs.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class YourReferralsLinkProspectResearchPanelController extends EnterUrlForLinkProspectResearchPanelController {
    /**
     * Three decoded string keys, filled by the static block in slot order 0, 1, 2 and then passed
     * to the constructor in a different order.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string constants.
    static {
        // Each pass of the outer loop decodes one string and stores it in decoded[index], and step
        // picks the next slot: step -1 fills slot 0, step 0 fills slot 1, and step 1 fills slot 2
        // and publishes the array to STRINGS.
        String[] decoded = new String[3];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        outer:
        while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int remaining = length;
            char[] buffer = chars;
            int finished;
            if (length <= 1) {
                finished = 0;
            } else {
                finished = 1;
            }
            while (true) {
                if (finished == 0) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char ch = work[offset];
                        int mask;
                        // Each character is XORed with a key chosen by its position modulo 5, so
                        // the key sequence repeats every five characters; for example, position 7
                        // gives 7 % 5 = 2 and uses the same key as position 2.
                        switch (position % 5) {
                            case 0:
                                mask = 65;
                                break;
                            case 1:
                                mask = 84;
                                break;
                            case 2:
                                mask = 65;
                                break;
                            case 3:
                                mask = 66;
                                break;
                            default:
                                mask = 62;
                                break;
                        }
                        work[offset] = (char) (ch ^ mask);
                        position++;
                        if ((remaining = remaining) != 0) {
                            break;
                        }
                        work = buffer;
                        offset = remaining;
                    }
                    finished = 1;
                    continue;
                }
                // Once position reaches the string length, every character has been processed, so
                // the buffer becomes an interned String and goes to the slot chosen by the current
                // step.
                if ((remaining = remaining) <= position) {
                    String value = new String(buffer).intern();
                    int last = remaining;
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                finished = 0;
            }
        }
    }

    public YourReferralsLinkProspectResearchPanelController() {
        // The keys go to the superclass as STRINGS[1], STRINGS[2], STRINGS[0], not in array order;
        // reordering them changes which key the superclass receives for each of its three
        // parameters.
        super(new LinkAssistantStringKey(STRINGS[1]), new LinkAssistantStringKey(STRINGS[2]), new LinkAssistantStringKey(STRINGS[0]));
    }

    @Override
    protected void refreshData() throws Exception {
        // The superclass refresh runs first, so the text set at the end of this method is written
        // after anything the inherited refresh does.
        super.refreshData();
        LinkProspectResearchProvider researchProvider = (LinkProspectResearchProvider)this.getProvider(LinkProspectResearchProvider.class);

        // This is checked only when assertions are enabled; without them, a missing provider
        // surfaces as a NullPointerException on the next line.
        assert researchProvider != null;

        UnicodeURL url = ((LinkProspectResearchProvider)researchProvider).getUrlLinkProspectSettings().getUrl();
        // When no URL is saved in the research settings, the project's domain is used, so the
        // field is still prefilled.
        if (url == null) {
            url = this.getLinkAssistantProject().getDomain();
        }

        this.view.getWebsiteUrlTextField().setText(StringUtil.toString(url));
    }

    /**
     * Reads the current project from the project-info provider and casts it; a project of any
     * other type fails with ClassCastException.
     */
    private LinkAssistantProject getLinkAssistantProject() {
        ProjectInfoProvider provider = (ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class);

        assert provider != null;

        return (LinkAssistantProject)((ProjectInfoProvider)provider).getProject();
    }
}
