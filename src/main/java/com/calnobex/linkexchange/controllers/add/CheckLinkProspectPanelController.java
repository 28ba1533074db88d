/*
 * Runs the check of the entered prospect URLs as a composite operation and passes the resulting
 * LinkProspect list back to the wizard. createRootOperation gathers its inputs through
 * getProvider: the project supplies partners and the ignore-WWW flag, the settings provider
 * supplies handling settings, and the dialog controller supplies the URLs and the backlink-page
 * option. Connection settings and excluded emails come from the application. A
 * CheckLinkProspectCompositeOperation is wrapped in an ExecuteWithCommonOperation. cleanup then
 * unwraps the result: an empty list shows an information message and returns false, and any other
 * list is stored in the LinkProspectsProvider and returns true.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.LinkProspect;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.LinkProspectsHandlingSettingsProvider;
import com.calnobex.linkexchange.data.providers.LinkProspectsProvider;
import com.calnobex.linkexchange.util.CheckLinkProspectCompositeOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import javax.swing.JOptionPane;
import java.util.List;

public class CheckLinkProspectPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {

    /**
     * Three decoded resource keys for the empty-result message. Index 2 is the message text, index
     * 0 is the second message key, and index 1 is the dialog title.
     */
    private static final String[] STRINGS;

    // Decodes the string constants.
    static {
        // Fills the three slots in order. The pass with next -1 writes slot 0, next 0 writes slot
        // 1, and next 1 writes slot 2 and publishes the array.
        String[] strings = new String[3];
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
                        // The keys cycle with period five over character positions.
                        switch (index % 5) {
                            case 0:
                                key = 91;
                                break;
                            case 1:
                                key = 63;
                                break;
                            case 2:
                                key = 95;
                                break;
                            case 3:
                                key = 21;
                                break;
                            default:
                                key = 98;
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
                    // current is the value next had when the pass started. It decides which slot
                    // the decoded string goes to and whether another pass follows.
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

    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        // Builds this panel's view, passing this controller as both constructor arguments.
        return new CheckLinkProspectCompositeOperationPanelView(this, this);
    }

    /**
     * Deliberately empty, so this panel adds no status output through this hook.
     */
    protected void showStatus() {
        // do nothing
    }

    protected ExecuteWithCommonOperation createRootOperation() throws Exception {
    	int t = AddLinkProspectDialogController.flag;
        // The cast requires an ApplicationControllerImpl. Its parameters and connection settings
        // both feed the operation built below.
        ApplicationControllerImpl parentController = ((ApplicationControllerImpl) getApplicationController());
        LinkAssistantParameters parameters = ((LinkAssistantParameters) parentController.getParameters());
        IProxifiedConnectionSettings connectionSettings = parentController.getConnectionSettings();
        
        LinkProspectHandlingSettings handlingSettings = getLinkProspectHandlingSettings();
        LinkAssistantProject project = getLinkAssistantProject();
        List<Partner> partners = project.getPartners().getList();
        List<UnicodeURL> prospectUrls = getProspectUrls();
        // The excluded emails are passed on as a raw, untyped list.
        List excludedEmails = parameters.getExcludedEmails().getList();

        // The dialog controller is looked up separately because the backlink-page option is not
        // part of any provider interface. The assert only runs when assertions are enabled;
        // otherwise a null result fails on the next line with a NullPointerException.
        AddLinkProspectDialogController dialogController = (AddLinkProspectDialogController) getProvider(AddLinkProspectDialogController.class);
        assert (dialogController != null);
        boolean useUrlsAsBacklinkPages = dialogController.isUseUrlsAsBacklinkPages();
       
        // The same connection settings go to both the wrapper and the inner check. cleanup later
        // retrieves the inner operation through getMainOperation.
        ExecuteWithCommonOperation w = new ExecuteWithCommonOperation(connectionSettings, new CheckLinkProspectCompositeOperation(connectionSettings, handlingSettings, partners, prospectUrls, excludedEmails, useUrlsAsBacklinkPages, project.isIgnoreWWW()), this);
        
        if (t != 0) {
        	int counter = Partner.counter;
        	counter++;
        	Partner.counter = counter;
        }
        
        return w;
    }

    /**
     * The project must be a LinkAssistantProject, because its partner list and ignore-WWW flag are
     * read from it.
     */
    private LinkAssistantProject getLinkAssistantProject() {
        ProjectInfoProvider provider = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
        assert (provider != null);
        return (LinkAssistantProject) provider.getProject();
    }

    /**
     * When AddLinkProspectDialogController is the provider, this returns the settings object that
     * its refreshData created.
     */
    private LinkProspectHandlingSettings getLinkProspectHandlingSettings() {
        LinkProspectsHandlingSettingsProvider provider = (LinkProspectsHandlingSettingsProvider) getProvider(LinkProspectsHandlingSettingsProvider.class);
        assert (provider != null);
        return provider.getHandlingSettings();
    }

    /**
     * Returns the dialog's live list, so it reflects whatever the URL step stored through
     * setProspectUrls.
     */
    private List<UnicodeURL> getProspectUrls() {
        AddLinkProspectDialogController provider = (AddLinkProspectDialogController) getProvider(AddLinkProspectDialogController.class);
        assert (provider != null);
        return provider.getProspectUrls();
    }

    @Override
    protected boolean cleanup(ExecuteWithCommonOperation root, boolean forwardDirection) {
        // The cast relies on the main operation being the CheckLinkProspectCompositeOperation
        // built in createRootOperation.
        CheckLinkProspectCompositeOperation operation = (CheckLinkProspectCompositeOperation) (root.getMainOperation());
        List<LinkProspect> linkProspects = operation.getLinkProspects();

        // When no prospects are found, the user sees an informational dialog and false is
        // returned. The provider is left untouched, so it keeps its previous list.
        if (linkProspects.isEmpty()) {
            MessageWithURLPanel panel = new MessageWithURLPanel(new ImportStringKey(STRINGS[2]), new ImportStringKey(STRINGS[0]));
            MessageDialogProvider.showMessageDialog(this, panel, new ImportStringKey(STRINGS[1]), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }


        LinkProspectsProvider provider = (LinkProspectsProvider) getProvider(LinkProspectsProvider.class);
        assert (provider != null);

        // On success the found list replaces the provider's list; for
        // AddLinkProspectDialogController that is its linkProspects field.
        provider.setLinkProspects(linkProspects);

        return true;
    }

}
