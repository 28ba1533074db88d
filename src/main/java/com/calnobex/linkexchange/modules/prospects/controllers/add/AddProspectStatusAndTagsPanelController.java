/*
 * Hosts the status-and-tags page of the add-prospect wizard and checks the entered URLs against
 * the project in validate. initController embeds the shared status-and-tags panel and the
 * complete-URL panel. validate asks the project which URLs are already present and lets the user
 * confirm dropping them. It then writes the reduced list back to AddProspectDialogController, or
 * restarts the wizard if nothing new is left. The complete-URL panel's choice decides whether
 * whole URLs or only their domains are compared.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.add;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.prospects.controllers.GetCompleteProspectUrlPanelController;
import com.calnobex.linkexchange.modules.prospects.controllers.ProspectStatusAndTagsPanelController;
import com.calnobex.linkexchange.modules.prospects.views.add.AddProspectStatusAndTagsPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;

public class AddProspectStatusAndTagsPanelController extends PanelController {
    private GetCompleteProspectUrlPanelController getCompleteUrlController;
    private AddProspectStatusAndTagsPanelView statusAndTagsView;

    @Override
    protected void initController() throws Exception {
        // Only the complete-URL controller is kept, because filterAlreadyInProject reads its
        // setting. The status-and-tags child hands on its results through its provider instead.
        addChildContainerHandler(ProspectStatusAndTagsPanelController.class,
                (container) -> statusAndTagsView.addProspectStatusAndTagsContainer(container));
        getCompleteUrlController = addChildContainerHandler(GetCompleteProspectUrlPanelController.class,
                (container) -> statusAndTagsView.addGetCompleteUrlContainer(container));
    }

    @Override
    protected LocalizedPanel createView() {
        statusAndTagsView = new AddProspectStatusAndTagsPanelView();
        return statusAndTagsView;
    }

    @Override
    protected void refreshData() throws Exception {

    }

    @Override
    protected void validate() throws ValidationException {
        String[] decodedStrings = AddProspectDialogController.getDecodedStrings();
        List<UnicodeURL> prospectUrls = getDialogProspectUrls();
        List<UnicodeURL> prospectUrlsAlreadyInAssistantProject = filterAlreadyInProject(prospectUrls);
        try {
            if (prospectUrlsAlreadyInAssistantProject.isEmpty()) {
                return;
            }
            if (confirmDuplicateProspects(prospectUrlsAlreadyInAssistantProject) == JOptionPane.OK_OPTION) {
                prospectUrls = retainNewProspectUrls(prospectUrls, prospectUrlsAlreadyInAssistantProject);
                if (prospectUrls.isEmpty()) {
                    // restartWizard sets the dialog's no-prospects flag and restarts before this
                    // validation fails.
                    getNotNullProvider(AddProspectDialogController.class).restartWizard();
                    throw new LocalizedValidationException(null);
                }
                if (decodedStrings == null) {
                    throw new LocalizedValidationException(null);
                }

            } else {
                throw new LocalizedValidationException(null);
            }
        } catch (ValidationException e) {
            throw toValidationException(e);
        }
    }

    private List<UnicodeURL> getDialogProspectUrls() {
        return getNotNullProvider(AddProspectDialogController.class).getProspectUrls();
    }

    @NotNull
    private List<UnicodeURL> retainNewProspectUrls(List<UnicodeURL> prospectUrls, List<UnicodeURL> prospectUrlsAlreadyInProject) {
        // Copies first so the list passed in is not changed. removeAll drops every occurrence of
        // each duplicate, and the copy then becomes the dialog's list.
        prospectUrls = new ArrayList<>(prospectUrls);
        prospectUrls.removeAll(prospectUrlsAlreadyInProject);
        getNotNullProvider(AddProspectDialogController.class).setProspectUrls(prospectUrls);
        return prospectUrls;
    }

    private int confirmDuplicateProspects(List<UnicodeURL> prospectUrlsAlreadyInAssistantProject) {
        // Uses this class's own three-entry table, not the dialog's. Entry 1 is the base key,
        // entry 0 the message (given the number of duplicates) and entry 2 the title.
        String[] strings = decodedStrings;
        PartnersStringKey key = new PartnersStringKey(strings[1]);
        return JOptionPane.showConfirmDialog(this.getWindowController().getWindowView(),
                key.createExtension(strings[0]).getString(prospectUrlsAlreadyInAssistantProject.size()),
                key.createExtension(strings[2]).getString(), JOptionPane.YES_NO_OPTION);
    }

    private List<UnicodeURL> filterAlreadyInProject(List<UnicodeURL> prospectUrls) {
        // Keys are the entered URLs, and values are the form compared with the project: the whole
        // URL when complete URLs are on, otherwise its domain. The merge function keeps the first
        // value when a URL appears twice, which would otherwise make toMap throw
        // IllegalStateException. Example: with complete URLs off, two pages on one domain both map
        // to that domain, so both are returned if the service reports that domain as present.
        Map<UnicodeURL, UnicodeURL> prospectUrlDomainToUrl = prospectUrls.stream()
                .collect(Collectors.toMap(url -> url,
                        url -> (getCompleteUrlController.isGetCompleteUrl() ? url : UnicodeURLUtil.getDomain(url)),
                        (url1, url2) -> url1));
        LinkAssistantProjectService linkAssistantProjectService = getProjectService();
        // The result comes from the map's entry set, so it holds no duplicates and need not follow
        // the order of the input list.
        return prospectUrlDomainToUrl.entrySet().stream()
                .filter(e -> linkAssistantProjectService.isAlreadyInProjectAndTrash(e.getValue()))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    private LinkAssistantProjectService getProjectService() {
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    private static ValidationException toValidationException(ValidationException e) {
        return e;
    }

    private static final String[] decodedStrings;

    // Decodes the obfuscated string table used by the confirmation dialog.
    static {
        String[] strings = new String[3];
        int index = 0;
        String source = "";
        int sourceLength = "".length();
        int chunkLength = 5;
        int startPosition = -1;
        while (!source.isEmpty()) {
            ++startPosition;
            char[] chars = source.substring(startPosition, startPosition + chunkLength).toCharArray();
            int keyStep = 0;
            while (keyStep < chars.length) {
                int keyChar;
                switch (keyStep % 7) {
                    case 0:
                        keyChar = 102;
                        break;
                    case 1:
                        keyChar = 69;
                        break;
                    case 2:
                        keyChar = 15;
                        break;
                    case 3:
                        keyChar = 26;
                        break;
                    case 4:
                        keyChar = 27;
                        break;
                    case 5:
                        keyChar = 124;
                        break;
                    default:
                        keyChar = 104;
                        break;
                }
                // Same scheme as the dialog's table, but the mask is keyChar XOR 10 and the first
                // chunk is five characters long. Each later chunk length is read from the
                // character after the previous chunk.
                chars[keyStep] = (char) (chars[keyStep] ^ (10 ^ keyChar));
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
        decodedStrings = strings;
    }
}
