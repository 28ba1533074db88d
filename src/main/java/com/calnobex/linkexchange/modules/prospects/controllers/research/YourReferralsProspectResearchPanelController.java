/*
 * A URL-entry research panel that pre-fills the website field when its data is refreshed.
 * refreshData first runs the inherited refresh. It then takes the URL stored in the research
 * provider's URL prospect settings, falls back to the current project's URL when none is stored,
 * and writes the chosen URL into the view's text field. The three label keys passed to the base
 * constructor come from a static block that unpacks them at class initialisation.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class YourReferralsProspectResearchPanelController extends EnterUrlProspectResearchPanelController {

    public YourReferralsProspectResearchPanelController() {
        // The array entries go to the base constructor in the order 1, 2, 0, so the storage order
        // differs from the argument order.
        super(new LinkAssistantStringKey(labelKeys[1]), new LinkAssistantStringKey(labelKeys[2]), new LinkAssistantStringKey(labelKeys[0]));
    }

    @Override
    protected void refreshData() throws Exception {
        // The inherited refresh runs before the field is set here. As a result, the URL chosen
        // below is the last value written to the field by this method.
        super.refreshData();

        ProspectResearchProvider researchProvider = getProvider(ProspectResearchProvider.class);
        assert researchProvider != null;

        UnicodeURL websiteUrl = researchProvider.getUrlProspectSettings().getUrl();
        // The project URL is used only when the stored setting is null. A stored URL always takes
        // precedence.
        if (websiteUrl == null) {
            websiteUrl = getLinkAssistantProject().getProjectUrl();
        }
        
        view.getWebsiteUrlTextField().setText(StringUtil.toString(websiteUrl));
    }

    private LinkAssistantProject getLinkAssistantProject() {
        ProjectInfoProvider infoProvider = getProvider(ProjectInfoProvider.class);
        // The assert is checked only when assertions are enabled. Without them, a missing provider
        // fails with a NullPointerException on the next line.
        assert infoProvider != null;

        // The cast assumes the project is a LinkAssistantProject; any other project type throws
        // ClassCastException.
        return (LinkAssistantProject) infoProvider.getProject();
    }
    private static final String[] labelKeys;

    static {
        // Decodes the length-prefixed encoded string constants
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The packed string holds consecutive segments. The first segment's length is this initial
        // value, and every later segment is preceded by one character that gives its length.
        int segmentLength = '>';
        int offset = -1;
        while (!packed.isEmpty()) {
            // Because offset starts at -1, the first pass lands on 0. Later passes step past the
            // length character read at the end of the previous pass. For example, if the first
            // segment has length L, the length character sits at L and the next segment starts at
            // L+1.
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 4;
                        break;
                    case 5:
                        mask = 57;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                // The seven-step cycle restarts at index 0 for every segment, because index is
                // reset for each one.
                chars[index] = (char) (chars[index] ^ (9 ^ mask));
                index++;
            }
            // Only three slots exist, so a fourth segment would throw
            // ArrayIndexOutOfBoundsException.
            strings[count++] = new String(chars).intern();
            // Stops once the end of the packed string is reached; otherwise the next segment's
            // length is read from the character at offset.
            if ((offset += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(offset);
        }
        labelKeys = strings;
    }
}
