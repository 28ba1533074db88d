/*
 * Runs the wizard panel where the user enters research keywords as lines of text and picks a
 * search engine. getStringRecordListPanelView builds the view and wires the manage-engines and
 * suggest buttons to listener objects that are given this controller. preRefreshData fills the
 * engine selector from the provider's saved settings, falling back to the first engine in the
 * tree, and getTextAreaText loads the saved keywords. collectData writes the engine, keywords, an
 * operation builder and the checkbox state back into LinkProspectResearchProvider. Keyword
 * suggestion runs in an operation dialog and appends its results to the text area.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationPanelController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesRendererComponent;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesTreeButtonComponent;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.KeywordPlannerFailLoginOptionPane;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.KeywordPlannerLoginFailException;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.calnobex.linkexchange.data.SearchEngineLinkProspectSettings;
import com.calnobex.linkexchange.data.SearchOperators;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.views.research.EnterKeywordsForLinkProspectResearchPanelView;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Panel for typing research keywords
 */
public class EnterKeywordsLinkProspectResearchPanelController extends TextAreaPanelController {
    /**
     * Created in getStringRecordListPanelView. The refresh, suggestion and collect methods all
     * read it, so they depend on that method having run first.
     */
    protected EnterKeywordsForLinkProspectResearchPanelView view;

    /**
     * Key passed to the view's constructor. The public constructor supplies stringKeys[5];
     * subclasses may pass their own key.
     */
    private StringKey stringKey;

    /**
     * The default key comes from stringKeys, which the static initializer fills before any
     * instance can exist.
     */
    public EnterKeywordsLinkProspectResearchPanelController() {
        this(new LinkAssistantStringKey(stringKeys[5]));
    }

    protected EnterKeywordsLinkProspectResearchPanelController(StringKey stringKey) {
        super(true);
        this.stringKey = stringKey;
    }

    /**
     * Left empty here. EnterKeywordsSubmissionFormLinkProspectResearchPanelController overrides it
     * to create its sub-controller.
     */
    @Override
    protected void initController() throws Exception {
        // nothing
    }

    /**
     * Six resource keys: 0, 1 and 2 for the IOException message dialog, 3 for the empty text area,
     * 4 for the confirm dialog, and 5 for the default view key.
     */
    private static final String[] stringKeys;

    // decodes the string keys used by this panel
    static {
        // Each outer pass builds one string and stores it. The first pass runs with nextCase -1,
        // hits the default branch and fills slot 0. Case 0 then fills slot 1, and so on, until
        // case 4 fills slot 5 and publishes the array.
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        outer:
        while (true) {
            int currentCase = nextCase;
            // currentCase snapshots nextCase for this pass, so that after storing the finished
            // string the switch picks the next slot and the next input.
            char[] source = encoded.toCharArray();
            int length = source.length;
            int position = 0;
            int remaining = length;
            char[] chars = source;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] buffer = chars;
                    int offset = position;
                    while (true) {
                        char ch = buffer[offset];
                        int key;
                        // Per-character XOR with keys 66, 77, 66, 24 and 115 for index modulo 5 of
                        // 0 to 4, one character per pass of the inner loop.
                        switch (position % 5) {
                            case 0:
                                key = 66;
                                break;
                            case 1:
                                key = 77;
                                break;
                            case 2:
                                key = 66;
                                break;
                            case 3:
                                key = 24;
                                break;
                            default:
                                key = 115;
                                break;
                        }
                        buffer[offset] = (char) (ch ^ key);
                        position++;
                        if (remaining != 0) {
                            break;
                        }
                        buffer = chars;
                        offset = remaining;
                    }
                    state = 1;
                    continue;
                }
                // All characters are done: the interned string goes into target[index], and the
                // switch sets up the next pass.
                if (remaining <= position) {
                    String value = new String(chars).intern();
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            // Reached only after slot 5 is written, so stringKeys is assigned
                            // once, with every entry filled.
                            stringKeys = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    @Override
    protected StringRecordListPanelView getStringRecordListPanelView() {
        // Each call builds a fresh view and replaces the field, so the listeners below attach only
        // to the newest view's buttons.
        view = new EnterKeywordsForLinkProspectResearchPanelView(stringKey);
        SearchEnginesTreeButtonComponent searchEnginesComponent = view.getSearchEnginesTreeButtonComponent();
        SearchEnginesRendererComponent renderer = (SearchEnginesRendererComponent) searchEnginesComponent.getRendererComponent();
        // The manage-engines listener receives both this controller and the tree button component
        // it works on.
        renderer.getManageSearchEnginesButton().addActionListener(new ManageSearchEnginesListener(this, searchEnginesComponent));
        view.getSuggestKeywordsButton().addActionListener(new SuggestKeywordsListener(this));
        return view;
    }

    /**
     * Uses the project's domain, in Unicode form, as the single input to the page-based suggester
     * type.
     */
    private void suggestFromDomain() {
        String domain = this.getLinkAssistantProject().getDomain().toUnicodeString();
        this.runSuggestion(KeywordSuggestorList.GOOGLE_ADWORDS_PAGE_SUGGESTOR_TYPE, Collections.singletonList(domain));
    }

    /**
     * Suggests from the given keywords with the keyword suggester type, rather than from the
     * domain.
     */
    private void suggestKeywords(List<String> kw) {
        this.runSuggestion(KeywordSuggestorList.GOOGLE_ADWORDS_SUGGESTOR_TYPE, kw);
    }

    /**
     * Builds the suggestion operation from the application's connection settings and wraps it in
     * ExecuteWithCommonOperation with the same settings. It then shows that wrapper in a new
     * SingleOperationDialogController and reads the outcome from the same operation object.
     */
    private void runSuggestion(
            KeywordSuggestorList.GoogleAdwordsKeywordSuggestorType type,
            List<String> kw
    ) {
        IProxifiedConnectionSettings connectionSettings = (
                (ApplicationControllerImpl) this.getApplicationController()
        ).getConnectionSettings();

        SingleOperationDialogController controller = createDialog(SingleOperationDialogController.class);
        SingleOperationPanelController operationController = (SingleOperationPanelController) controller.getOperationPanelController();
        SuggestKeywordsOperation operation = new SuggestKeywordsOperation(
                this, connectionSettings, operationController,
                type, kw, null
        );
        ExecuteWithCommonOperation commonOperation = new ExecuteWithCommonOperation(
                connectionSettings, operation, false, this
        );
        controller.show(commonOperation);
        // Runs after show returns, reading state, exception and found keywords from the operation
        // object that was handed to the dialog.
        handleSuggestionResult(operation);
    }

    /**
     * A stopped operation changes nothing. With branchFlag at zero, each failure ends the method
     * after its own handling, so found keywords are merged only when no exception was recorded.
     */
    private void handleSuggestionResult(SuggestKeywordsOperation operation) {
        int flag = branchFlag;
        if (operation.getOperationState() == OperationState.STOPPED) {
            return;
        }
        Throwable th = operation.getException();
        if (th != null) {
            // A Keyword Planner login failure shows its option pane over this controller's window.
            if (th instanceof KeywordPlannerLoginFailException) {
                KeywordPlannerFailLoginOptionPane.show(this.getWindowController().getWindowView());
                if (flag == 0) {
                    return;
                }
            }
            // A blocked service is dropped without showing any message.
            if (th instanceof ServiceBlockedException) return;
            if (th instanceof IOException) {
                // I/O failures show a message panel built from stringKeys 0 and 2, with stringKeys
                // 1 passed to showMessageDialog alongside the panel.
                MessageWithURLPanel messageWithURLPanel = new MessageWithURLPanel(
                        new ImportStringKey(
                            stringKeys[0]
                        ),
                        new ImportStringKey(
                            stringKeys[2]
                        )
                );
                MessageDialogProvider.showMessageDialog(
                        this, messageWithURLPanel,
                        new ImportStringKey(
                            stringKeys[1]
                        ),
                        1
                );
                if (flag == 0) {
                    return;
                }
            }
            // Any other exception goes to handleUnexpectedException.
            handleUnexpectedException(th);
            if (flag == 0) {
                return;
            }
        }
        // Existing non-empty lines come first and found keywords are appended, and this method
        // removes no duplicates. For example, text "seo\nlinks" plus found ["links", "blog"]
        // becomes seo, links, links, blog before mergeLines writes it back.
        List<String> oldKwds = StringUtil.splitNotEmptyLines(view.getTextArea().getText());
        List<String> newKwds = operation.getFoundedKeywords();
        oldKwds.addAll(newKwds);
        view.getTextArea().setText(StringUtil.mergeLines(oldKwds));
    }

    @Override
    protected void preRefreshData() {
        // Runs before each data refresh, so the engine selector reflects the current provider
        // settings.
        refreshSearchEngines();
    }

    /**
     * Needs view to exist. When the saved engine is not in the filtered list, it also needs the
     * engine tree to hold at least one group with a child.
     */
    private void refreshSearchEngines() {
        int flag = branchFlag;
        UseSearchEngineListInfoProvider useSearchEngineListInfoProvider = (UseSearchEngineListInfoProvider) this.getProvider(UseSearchEngineListInfoProvider.class);
        assert useSearchEngineListInfoProvider != null;

        SearchEnginesTreeButtonComponent searchEnginesComponent = view.getSearchEnginesTreeButtonComponent();

        // Keeps only the engines accepted by UseSearchEngineFilter, which is built from this
        // controller and the provider.
        List<SearchEngineType> useSearchEngineList = Lists.newArrayList(Iterables.filter(useSearchEngineListInfoProvider.getUseSearchEngineList().getList(), new UseSearchEngineFilter(this, useSearchEngineListInfoProvider)));

        searchEnginesComponent.setData(useSearchEngineList);

        // if the saved search engine is not in the list, select the first one of the tree
        LinkProspectResearchProvider linkProspectResearchProvider = (LinkProspectResearchProvider) this.getProvider(LinkProspectResearchProvider.class);
        assert linkProspectResearchProvider != null;

        SearchEngineType selectedItem = linkProspectResearchProvider.getSearchEngineLinkProspectSettings().getSearchEngineType();

        // If the saved engine was filtered out, the root's first group is taken and its first
        // child is followed down through nested groups until an engine node is reached. That
        // node's engine is selected instead.
        if (!useSearchEngineList.contains(selectedItem)) {

            SelectSearchEnginesTreeTableModel.SEGroups seGroups = (SelectSearchEnginesTreeTableModel.SEGroups) ((SearchEnginesRendererComponent) view.getSearchEnginesTreeButtonComponent().getRendererComponent()).getSearchEnginesTree().getModel().getRoot();

            SelectSearchEnginesTreeTableModel.SEGroup seGroup = seGroups.get(0);

            SelectableTreeTableModel.CheckNode checkNode = seGroup.getChildAt(0);

            while (checkNode instanceof SelectSearchEnginesTreeTableModel.SEGroup) {
                checkNode = checkNode.getChildAt(0);
                // With branchFlag at zero, the descent continues through every nested group level.
                if (flag != 0) {
                    break;
                }
            }
            SelectSearchEnginesTreeTableModel.SEngineNode seEngineNode = (SelectSearchEnginesTreeTableModel.SEngineNode) checkNode;

            selectedItem = seEngineNode.getUserObject();
        }
        // Set after setData: either the saved engine, when it survived filtering, or the engine
        // found in the tree.
        view.getSearchEnginesTreeButtonComponent().setSelectedItem(selectedItem);

    }

    @Override
    protected String getTextAreaText() {
        // Prefills the text area with the saved keywords merged into one text.
        LinkProspectResearchProvider linkProspectResearchProvider = (LinkProspectResearchProvider) this.getProvider(LinkProspectResearchProvider.class);
        assert linkProspectResearchProvider != null;

        return StringUtil.mergeLines(linkProspectResearchProvider.getSearchEngineLinkProspectSettings().getKeywords());
    }

    @Override
    protected StringKey getEmptyTextAreaStringKey() {
        // Key for the base panel's message about an empty text area.
        return new LinkAssistantStringKey(stringKeys[3]);
    }

    @Override
    protected StringKey getConfirmDialogStringKey() {
        // Key for the base panel's confirm dialog.
        return new LinkAssistantStringKey(stringKeys[4]);
    }

    /**
     * Tells the TextAreaPanelController base to treat keyword text as not case sensitive.
     */
    @Override
    protected boolean isCaseSensitive() {
        return false;
    }

    /**
     * Stores the selected engine and the entered keywords in the provider's settings, and builds a
     * ResearchOperationBuilder from the same engine and list. The checkbox state goes to
     * setExpertOptions. The submission-form subclass calls this first and then adds its own data.
     */
    @Override
    protected void collectData(List<String> data) {
        LinkProspectResearchProvider linkProspectResearchProvider = (LinkProspectResearchProvider) this.getProvider(LinkProspectResearchProvider.class);
        assert linkProspectResearchProvider != null;
        SearchEngineLinkProspectSettings searchSettings = linkProspectResearchProvider.getSearchEngineLinkProspectSettings();
        SearchEngineType selectedSEngine = view.getSearchEnginesTreeButtonComponent().getSelectedItem();

        searchSettings.setSearchEngineType(selectedSEngine);
        searchSettings.setKeywords(data);
        linkProspectResearchProvider.setResearchOperationBuilder(
                new ResearchOperationBuilder(this, linkProspectResearchProvider, selectedSEngine, data)
        );

        linkProspectResearchProvider.setExpertOptions(
                view.getEnableExportOptionsCheckBox().isSelected()
        );
    }

    /**
     * Returns a fixed-size list view over the operator array from SearchOperators for the method.
     * The submission-form subclass overrides this to use the chosen forms instead.
     */
    protected List<String> getSearchOperatorList(LinkProspectResearchMethod method) {
        return Arrays.asList(SearchOperators.getSearchOperators(method));
    }

    /**
     * Reads the current project through ProjectInfoProvider and casts it, so that provider must
     * hold a LinkAssistantProject.
     */
    private LinkAssistantProject getLinkAssistantProject() {
        ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider) this.getProvider(ProjectInfoProvider.class);
        assert projectInfoProvider != null;
        return (LinkAssistantProject) projectInfoProvider.getProject();
    }

    /**
     * These three static bridges let other classes in the package invoke the private refresh and
     * suggestion methods on a given controller.
     */
    static void refreshSearchEngines(EnterKeywordsLinkProspectResearchPanelController c) {
        c.refreshSearchEngines();
    }

    static void suggestFromDomain(EnterKeywordsLinkProspectResearchPanelController c) {
        c.suggestFromDomain();
    }

    /**
     * The list parameter is raw, so its element type is not checked here.
     */
    static void suggestKeywords(EnterKeywordsLinkProspectResearchPanelController c, List p) {
        c.suggestKeywords(p);
    }

    /**
     * Public static switch read at the start of handleSuggestionResult and refreshSearchEngines.
     * At zero it selects the early returns and the full tree descent described there.
     */
    public static int branchFlag;
}
