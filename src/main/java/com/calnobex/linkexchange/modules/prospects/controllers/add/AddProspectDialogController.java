/*
 * Runs the add-prospect wizard and holds its state: the entered URLs, handling settings, status,
 * tags and data groups, which its panels read and set through the provider interfaces it
 * implements. refreshData resets the defaults, the panels then fill the fields, and collectData
 * turns each URL into a prospect through the project's ProspectService. When at least one prospect
 * was added and groups were chosen, collectData also queues one task to fetch data for them.
 * released empties the state again, so handlingSettings and the repository stay null until the
 * next refreshData.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.add;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectService;
import com.calnobex.linkexchange.data.service.exception.ProspectsLimitReachedException;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectStatusAndTagsSettingsProvider;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectsHandlingSettingsProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddProspectDialogController extends WizardDialogController implements ProspectsHandlingSettingsProvider,
        ProspectStatusAndTagsSettingsProvider, DataGroupSettingsRepositoryProvider, DataGroupsProvider<ProspectDataGroup> {

    /**
     * Filled by the static block at the end of the class, which runs before any constructor. Index
     * 1 feeds the wizard title key and index 0 the third constructor argument.
     */
    private static final String[] constructorStrings;

    private List<UnicodeURL> prospectUrls;
    private ProspectHandlingSettings handlingSettings;
    private boolean useUrlsAsBacklinkPages;
    private Status status;
    private List<String> tags;
    private Set<ProspectDataGroup> dataGroups;
    private DataGroupSettingsRepository<ProspectDataGroup> dataGroupSettingsRepository;
    /**
     * Set to true only by restartWizard or the setter, and reset to false by refreshData.
     */
    private boolean showNoProspectsMessage;

    @Override
    protected void refreshData() {
        // Fresh settings on every refresh, so choices from an earlier run of the wizard are not
        // carried over. The handling panel then changes this object in place.
        handlingSettings = new ProspectHandlingSettings(false, true, true);
        useUrlsAsBacklinkPages = false;
        dataGroupSettingsRepository = new ProjectDataGroupSettingsRepository(getProject());
        showNoProspectsMessage = false;
    }

    private LinkAssistantProject getProject() {
        return (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(SCALED_800_X_600);
    }

    @Override
    protected void collectData() {
        LinkAssistantProjectService projectService = getProjectService();
        ProspectService prospectService = projectService.getProspectService();
        String[] decodedStrings = getDecodedStrings();
        // URLs are processed in list order. Each one is still tried after the limit has been hit,
        // and each further failure also becomes null.
        List<IProspect> prospects = prospectUrls.stream()
                .map(prospectUrl -> createProspect(prospectService, prospectUrl))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        if (!prospects.isEmpty() && !dataGroups.isEmpty()) {
            ((LinkAssistantApplicationController) getApplicationController()).getTaskService()
                    .addUpdateProspectDataTask(projectService, dataGroupSettingsRepository, dataGroups, prospects);
        }
        if (LinkAssistantTemplateStringKey.getDecodedString() == null) {
            setDecodedStrings(new String[1]);
        }

    }

    /**
     * Returns null instead of propagating ProspectsLimitReachedException, so one rejected URL does
     * not stop the rest. Any other exception from addProspect still propagates.
     */
    @Nullable
    private IProspect createProspect(ProspectService prospectService, UnicodeURL prospectUrl) {
        try {
            return prospectService.addProspect(analyzeUrl(prospectUrl), status, tags);
        } catch (ProspectsLimitReachedException e) {
            return null;
        }
    }

    @NotNull
    private ProspectAnalyzeResult analyzeUrl(UnicodeURL prospectUrl) {
        UnicodeURL url = handlingSettings.isCompleteUrls() ? prospectUrl : UnicodeURLUtil.getDomain(prospectUrl);
        ProspectAnalyzeResult result = new ProspectAnalyzeResult(url);
        if (useUrlsAsBacklinkPages) {
            result.setBacklinkUrl(prospectUrl);
        }
        return result;
    }

    private LinkAssistantProjectService getProjectService() {
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    @Override
    protected void released() {
        prospectUrls = new ArrayList<>();
        status = null;
        tags = null;
        dataGroups = new HashSet<>();
        dataGroupSettingsRepository = null;
        handlingSettings = null;
    }

    /**
     * Opens on EnterLinkProspectUrlsWizardPanelController. Both collections start empty, so their
     * getters return empty collections before any panel sets them.
     */
    public AddProspectDialogController() {
        super(EnterLinkProspectUrlsWizardPanelController.class, new LinkAssistantStringKey(constructorStrings[1]), constructorStrings[0]);
        prospectUrls = new ArrayList<>();
        dataGroups = new HashSet<>();
    }

    /**
     * Sets the flag before calling restart, so it is already true when the wizard starts again.
     * AddProspectStatusAndTagsPanelController calls this when every entered URL was already in the
     * project.
     */
    public void restartWizard() {
        showNoProspectsMessage = true;
        restart();
    }

    public boolean isShowNoProspectsMessage() {
        return showNoProspectsMessage;
    }

    public void setShowNoProspectsMessage(boolean showNoProspectsMessage) {
        this.showNoProspectsMessage = showNoProspectsMessage;
    }

    public List<UnicodeURL> getProspectUrls() {
        return prospectUrls;
    }

    /**
     * AddProspectStatusAndTagsPanelController replaces the list here with one that leaves out URLs
     * already in the project, so collectData works on the reduced list.
     */
    public void setProspectUrls(List<UnicodeURL> prospectUrls) {
        this.prospectUrls = prospectUrls;
    }

    public boolean isUseUrlsAsBacklinkPages() {
        return useUrlsAsBacklinkPages;
    }

    public void setUseUrlsAsBacklinkPages(boolean useUrlsAsBacklinkPages) {
        this.useUrlsAsBacklinkPages = useUrlsAsBacklinkPages;
    }

    @Override
    public ProspectHandlingSettings getHandlingSettings() {
        return handlingSettings;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Set<ProspectDataGroup> getDataGroups() {
        return dataGroups;
    }

    public void setDataGroups(Set<ProspectDataGroup> dataGroups) {
        this.dataGroups = dataGroups;
    }

    public DataGroupSettingsRepository getDataGroupSettingsRepository() {
        return dataGroupSettingsRepository;
    }

    private static String[] decodedStrings;

    public static void setDecodedStrings(String[] strings) {
        decodedStrings = strings;
    }

    public static String[] getDecodedStrings() {
        return decodedStrings;
    }

    /** Read by the URL page as a flag: false lets it take every line. */
    public static boolean isControlFlag() {
        return false;
    }

    // Decodes the obfuscated string table used by the constructor.
    static {
        String[] strings = new String[2];
        int index = 0;
        String source = "";
        int sourceLength = "".length();
        setDecodedStrings(new String[3]);
        int chunkLength = 21;
        int startPosition = -1;
        while (!source.isEmpty()) {
            ++startPosition;
            char[] chars = source.substring(startPosition, startPosition + chunkLength).toCharArray();
            int keyStep = 0;
            while (keyStep < chars.length) {
                int keyChar;
                switch (keyStep % 7) {
                    case 0:
                        keyChar = 40;
                        break;
                    case 1:
                        keyChar = 23;
                        break;
                    case 2:
                        keyChar = 115;
                        break;
                    case 3:
                        keyChar = 28;
                        break;
                    case 4:
                        keyChar = 47;
                        break;
                    case 5:
                        keyChar = 40;
                        break;
                    default:
                        keyChar = 124;
                        break;
                }
                // Each chunk's characters are XORed with keyChar XOR 97, with the key repeating
                // every seven positions. The first chunk is 21 characters long; after each chunk,
                // the character that follows it gives the length of the next one, and the loop
                // stops once the position reaches the end of source.
                chars[keyStep] = (char) (chars[keyStep] ^ (97 ^ keyChar));
                ++keyStep;
            }
            strings[index++] = new String(chars).intern();
            startPosition += chunkLength;
            if (startPosition < sourceLength) {
                chunkLength = source.charAt(startPosition);
            } else {
                break;
            }
        }
        constructorStrings = strings;
    }
}
