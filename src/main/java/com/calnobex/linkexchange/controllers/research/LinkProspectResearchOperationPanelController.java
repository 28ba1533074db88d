/*
 * Runs the link-prospect research as a background composite operation and reports its progress and
 * result in a wizard panel. createRootOperation resets the shared counters, collects the project's
 * partners, connection settings, search-engine settings, excluded emails and handling settings,
 * and has the research provider's builder create the operation, which is wrapped in an
 * ExecuteWithCommonOperation. While the operation runs, its listener and the package-level
 * accessors share the three atomic counters, and showStatus copies them into the view's labels.
 * When the operation ends, cleanup either shows a no-prospects message or hands the found
 * prospects to LinkProspectsProvider.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.data.providers.LinkProspectsProvider;
import com.calnobex.linkexchange.util.AbstractLinkProspectResearchCompositeOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.views.research.LinkProspectResearchCompositeOperationPanelView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LinkProspectResearchOperationPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {

    /**
     * These three counters are shared with code running the operation. They are atomic so that
     * updates from worker threads need no locking. They are reset at the start of each run and
     * read by showStatus.
     */
    private AtomicInteger foundCount = new AtomicInteger();
    private AtomicInteger completeTasks = new AtomicInteger();
    private AtomicInteger totalTasks = new AtomicInteger();

    /**
     * Assigned only in createCompositeOperationPanelView, so showStatus must not run before the
     * view has been created.
     */
    private LinkProspectResearchCompositeOperationPanelView resultsView;

    // String keys of the message shown when the research found no prospects
    private static final String[] NO_PROSPECTS_MESSAGE_KEYS = {decode(""), decode(""), decode("")};

    // Strings are stored XOR-encoded
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys, picked by its position modulo 5, so index
        // 7 uses the case-2 key. Since XOR is its own inverse, running the same keys twice returns
        // the input, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        // Keeps a typed reference to the view so showStatus can reach its specific labels; the
        // base class only receives the general CompositeOperationPanelView type.
        resultsView = new LinkProspectResearchCompositeOperationPanelView(this);
        return resultsView;
    }

    @Override
    protected ExecuteWithCommonOperation createRootOperation() throws Exception {
        // Clears the counts left by an earlier run, so a restarted research starts from zero
        // rather than adding to old totals.
        foundCount.set(0);
        totalTasks.set(0);
        completeTasks.set(0);

        // The listener is bound to this controller and passed to the operation builder; it is the
        // channel through which the running operation reports back here.
        ResultListener listener = new ResultListener(this);

        LinkAssistantProject linkAssistantProject = getAssistantProject();
        List<Partner> partners = linkAssistantProject.getPartners().getList();

        ApplicationControllerImpl controller = (ApplicationControllerImpl) getApplicationController();
        IProxifiedConnectionSettings connectionSettings = controller.getConnectionSettings();

        LinkProspectResearchProvider prospectResearchProvider = getProvider(LinkProspectResearchProvider.class);

        LinkAssistantParameters parameters = (LinkAssistantParameters) controller.getParameters();

        SearchEngineHumanEmulationStrategy searchEngineHumanEmulationStrategy = parameters.getSearchEngineHumanEmulationStrategy();
		SearchEngineManager searchEngineManager = getSearchEngineManager();

        // The human-emulation strategy goes both into these settings and, separately, into the
        // builder call below.
        SearchEngineSettings searchEngineSettings = new SearchEngineSettings(searchEngineHumanEmulationStrategy, linkAssistantProject);

        List<String> excludedEmails = parameters.getExcludedEmails().getList();
        // This only documents that the provider must be registered; the check runs only when JVM
        // assertions are enabled.
        assert prospectResearchProvider != null;
        LinkProspectHandlingSettings prospectHandlingSettings = prospectResearchProvider.getHandlingSettings();
        // The provider's builder decides which concrete research operation is built; this
        // controller only supplies inputs, including the project's ignore-WWW flag.
        AbstractLinkProspectResearchCompositeOperation abstractLinkProspectResearchCompositeOperation =
                prospectResearchProvider.getResearchOperationBuilder().createResearchOperation(connectionSettings, searchEngineHumanEmulationStrategy,
                        searchEngineManager, searchEngineSettings,
                        prospectHandlingSettings, listener, partners, excludedEmails, linkAssistantProject.isIgnoreWWW());
        // The same connection settings are given both to the inner operation and to this wrapper,
        // and cleanup later unwraps the inner operation through getMainOperation.
        return new ExecuteWithCommonOperation(connectionSettings, abstractLinkProspectResearchCompositeOperation, this);
    }

    @SuppressWarnings("unchecked")
    private LinkAssistantProject getAssistantProject() {
        // The provider's project is cast to LinkAssistantProject, so a provider holding any other
        // project type fails here with a ClassCastException.
        ProjectInfoProvider<?> provider = getProvider(ProjectInfoProvider.class);
        assert provider != null;
        return (LinkAssistantProject) provider.getProject();
    }

    protected void showStatus() {
        // Tasks left is derived rather than stored: with totalTasks 10 and completeTasks 4, the
        // third label shows 6.
        resultsView.getLinkProspectFoundLabel().setText(String.valueOf(foundCount.get()));
        resultsView.getCompleteTasksLabel().setText(String.valueOf(completeTasks.get()));
        resultsView.getTasksLeftLabel().setText(String.valueOf(totalTasks.get() - completeTasks.get()));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean cleanup(ExecuteWithCommonOperation operation, boolean canceled) {
        // The cast relies on createRootOperation having wrapped an
        // AbstractLinkProspectResearchCompositeOperation as the main operation.
        AbstractLinkProspectResearchCompositeOperation prospectResearchCompositeOperation = (AbstractLinkProspectResearchCompositeOperation) operation.getMainOperation();

        List linkProspects = prospectResearchCompositeOperation.getLinkProspects();

        // On an empty result the user gets a message built from the three decoded keys, and false
        // is returned without touching LinkProspectsProvider.
        if (linkProspects.isEmpty()) {
            MessageDialogProvider.showMessageDialog(this, new MessageWithURLPanel(new ImportStringKey(NO_PROSPECTS_MESSAGE_KEYS[2]), new ImportStringKey(NO_PROSPECTS_MESSAGE_KEYS[1])),
                    new ImportStringKey(NO_PROSPECTS_MESSAGE_KEYS[0]),
                    1);

            return false;
        }

        LinkProspectsProvider linkProspectsProvider = getProvider(LinkProspectsProvider.class);
        assert linkProspectsProvider != null;

        // On a non-empty result the found list itself is handed to the provider, which the next
        // wizard step reads.
        linkProspectsProvider.setLinkProspects(linkProspects);

        return true;
    }

    /**
     * These package-level static accessors return the live counters themselves, so callers in this
     * package can both read and update them.
     */
    static AtomicInteger getFoundCount(LinkProspectResearchOperationPanelController controller) {
        return controller.foundCount;
    }

    static AtomicInteger getTotalTasks(LinkProspectResearchOperationPanelController controller) {
        return controller.totalTasks;
    }

    static AtomicInteger getCompleteTasks(LinkProspectResearchOperationPanelController controller) {
        return controller.completeTasks;
    }
}
