/*
 * Drives the wizard step where the user enters keywords for prospect research through search
 * engines, and can have more keywords suggested. getStringRecordListPanelView wires two buttons.
 * One opens the search-engine manager, and the other runs a SuggestKeywordsOperation in a
 * single-operation dialog whose results are appended to the text area. preRefreshData fills the
 * search-engine picker before data is shown, falling back to the first engine in its tree when the
 * stored choice is not offered. collectData writes the keywords, search queries and chosen engine
 * into the shared ProspectResearchProvider settings and registers a creator that later adds the
 * search-engine prospect task.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;
import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationPanelController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesRendererComponent;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesTreeButtonComponent;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorProxifier;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettings;
import com.calnobex.commons.collectors.keyword.api.settings.NetworkTargeting;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.Proxifier;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.EmailPasswordSettingsImpl;
import com.calnobex.commons.io.searchengine.captcha.GoogleAdsMccAccount;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleAdsSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.ProspectSearchOperators;
import com.calnobex.linkexchange.modules.prospects.data.SearchEngineProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;
import com.calnobex.linkexchange.modules.prospects.views.research.EnterKeywordsForProspectResearchPanelView;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fills the base text-area panel's hooks: initial text from the stored keywords, two message keys,
 * case handling and the final collection of the entered lines.
 */
public class EnterKeywordsProspectResearchPanelController extends TextAreaPanelController {

	/**
	 * Used only to log an IllegalStateException raised while suggesting keywords.
	 */
	private static final Logger logger;

	/**
	 * Created in the constructor and shared by every handler; getStringRecordListPanelView returns
	 * it as the panel view.
	 */
	protected EnterKeywordsForProspectResearchPanelView view;

	static {
		// Seven slots, filled in order; indexes 0 to 6 are later read as localization keys and one
		// log message.
		String[] decoded = new String[7];
		int index = 0;
		String encoded = "";
		int n = "".length();
		char delim = ';';
		int pos = -1;
		int k = 116;
		boolean secondPart = false;
		// each chunk is preceded by its length and masked with k and a seven-value key
		while (!encoded.isEmpty()) {
			pos++;
			char[] chars = encoded.substring(pos, pos + delim).toCharArray();
			int j = 0;
			while (j < chars.length) {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 79;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 103;
					break;
				case 3:
					mask = 91;
					break;
				case 4:
					mask = 126;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 62;
					break;
				}
				// The mask depends on position: at j = 9, 9 % 7 = 2 selects 103, so that char is
				// XORed with k ^ 103, where k is 116 for the first part and 43 for the second.
				chars[j] = (char) (chars[j] ^ (k ^ mask));
				j++;
			}
			decoded[index++] = new String(chars).intern();
			// Moves past the chunk just read; while still inside the source, the char found there
			// gives the next chunk's length.
			if ((pos += delim) < n) {
				delim = encoded.charAt(pos);
				continue;
			}
			// After the second source is done the loop ends; otherwise it restarts on the second
			// source with its own length, start position and k.
			if (secondPart)
				break;
			encoded = "";
			n = "".length();
			delim = '7';
			pos = -1;
			k = 43;
			secondPart = true;
		}
		// The table is assigned before the logger so that both are set once the class has loaded.
		strings = decoded;
		logger = LoggerFactory.getLogger(EnterKeywordsProspectResearchPanelController.class);
	}

	public EnterKeywordsProspectResearchPanelController() {
		// Uses table entry 5 as the description key shown by the view.
		this(new LinkAssistantStringKey(strings[5]));
	}

	/**
	 * Lets subclasses supply a different description; the view is built here, so it exists before
	 * any other method runs.
	 */
	protected EnterKeywordsProspectResearchPanelController(StringKey description) {
		super(true);
		view = new EnterKeywordsForProspectResearchPanelView(description);
	}

	@Override
	protected void initController() throws Exception {
	}

	/**
	 * Each call attaches another listener to both buttons, so repeated calls make one click run
	 * the handler several times.
	 */
	protected StringRecordListPanelView getStringRecordListPanelView() {
		SearchEnginesTreeButtonComponent searchEnginesTreeButtonComponent = view.getSearchEnginesTreeButtonComponent();
		((SearchEnginesRendererComponent) searchEnginesTreeButtonComponent.getRendererComponent())
				.getManageSearchEnginesButton().addActionListener((e) -> {
			SelectSearchEngineDialogClassProvider provider = getProvider(SelectSearchEngineDialogClassProvider.class);
			assert provider != null;
			// Closes the picker popup before the modal dialog opens so it does not stay open
			// behind it.
			searchEnginesTreeButtonComponent.hidePopup();
			int result = createDialog(provider.getSelectSEDialogClass()).show();
			// Only an OK result reloads the engine list; a cancelled dialog leaves the current
			// list and selection as they are.
			if (result == JOptionPane.OK_OPTION) {
				refreshSearchEngines();
			}
		});
		view.getSuggestKeywordsButton().addActionListener(e -> {
			String flag = AbstractProspectResearchMethodWizardPanelController.getKey();
			// With an empty text area the suggestions are seeded from the project URL; otherwise
			// every line of the text area is sent to the keyword-based suggestor.
			if (StringUtil.isEmpty(view.getTextArea().getText())) {
				suggestFromProjectUrl();
				if (flag != null) {
					return;
				}
			}
			suggestFromKeywords(view.getTextArea().getLines());
		});
		return view;
	}

	private void suggestFromProjectUrl() {
		// The URL is sent as a one-element list, so the page suggestor runs a single batch.
		String url = getProject().getProjectUrl().toUnicodeString();
		runSuggestion(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE, Collections.singletonList(url));
	}

	private void suggestFromKeywords(List<String> keywords) {
		runSuggestion(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE, keywords);
	}

	/**
	 * Gathers connection, human-emulation, project search-engine, captcha and analytics settings,
	 * runs the operation in a dialog, then processes the result with handleSuggestionResult.
	 */
	private void runSuggestion(KeywordSuggestorType type, List<String> keywords) {
		ApplicationControllerImpl controller = (ApplicationControllerImpl) getApplicationController();
		IProxifiedConnectionSettings connectionSettings = controller.getConnectionSettings();
		ApplicationParametersService parametersService = controller.getParametersService();
		HumanEmulationSettings humanEmulationSettings = parametersService.getHumanEmulationSettingsService()
				.getHumanEmulationSettings();

		LinkAssistantProject project = getProject();
		SearchEngineSettings searchEngineSettings = new SearchEngineSettings(humanEmulationSettings,
				project.getSearchEnginesSettings());

		// The dialog's operation panel controller is passed to the operation, which takes its
		// SearchEngineManager from it.
		SingleOperationDialogController ooc = createDialog(SingleOperationDialogController.class);
		SingleOperationPanelController operationPanelController = ooc.getOperationPanelController();
		SuggestKeywordsOperation operation = new SuggestKeywordsOperation(connectionSettings,
				parametersService.getCaptchaSettingsService().getCaptchaSettings(), searchEngineSettings,
				getProjectService().getGoogleAnalyticsService().getGoogleAnalyticsSettings(), operationPanelController,
				type, keywords);

		ooc.show(new ExecuteWithCommonOperation(connectionSettings, operation, this, false));
		// Reads the operation's state, exception and found keywords right after show returns.
		handleSuggestionResult(operation);
	}

	private void handleSuggestionResult(SuggestKeywordsOperation operation) {
		String flag = AbstractProspectResearchMethodWizardPanelController.getKey();

		// A stopped operation leaves the text area untouched.
		if (operation.getOperationState() == OperationState.STOPPED)
			return;

		Throwable exception = operation.getException();
		if (exception != null) {
			// An IOException is reported to the user in an information dialog that includes a URL
			// panel; an IllegalStateException is only logged; other exceptions go to
			// handleUnexpectedException.
			if (exception instanceof IOException) {
				MessageDialogProvider.showMessageDialog(this,
						new MessageWithURLPanel(new ImportStringKey(strings[6]),
								new ImportStringKey(strings[3])),
						new ImportStringKey(strings[1]), JOptionPane.INFORMATION_MESSAGE);
				if (flag != null)
					return;
			}
			if (exception instanceof IllegalStateException) {
				logger.error(strings[4], exception);
				if (flag != null)
					return;
			}
			handleUnexpectedException(exception);
			if (flag != null)
				return;
		}
		// Existing non-empty lines come first and suggestions are appended. For example, text "a",
		// "b" plus found "c" gives the lines a, b, c. Repeated suggestions are not removed here.
		List<String> keywords = StringUtil.splitNotEmptyLines(view.getTextArea().getText());
		keywords.addAll(operation.getFoundedKeywords());
		view.getTextArea().setText(StringUtil.mergeLines(keywords));
	}

	@Override
	protected void preRefreshData() {
		refreshSearchEngines();
	}

	/**
	 * Offers only the engines that the acceptor provider accepts. It selects the stored engine
	 * type if that type is among them, and otherwise the first engine node in the picker's tree.
	 */
	private void refreshSearchEngines() {
		UseSearchEngineListInfoProvider useSearchEngineListInfoProvider = getProvider(
				UseSearchEngineListInfoProvider.class);
		String flag = AbstractProspectResearchMethodWizardPanelController.getKey();
		SearchEngineAcceptorProvider searchEngineAcceptorProvider = getProvider(SearchEngineAcceptorProvider.class);
		// These assertions only run with assertions enabled; with a null provider the stream call
		// below throws instead.
		assert useSearchEngineListInfoProvider != null;

		SearchEnginesTreeButtonComponent searchEnginesTreeButtonComponent = view.getSearchEnginesTreeButtonComponent();
		List<SearchEngineType> list = useSearchEngineListInfoProvider.getUseSearchEngineList().stream()
				.filter(se -> searchEngineAcceptorProvider.getSearchEngineAcceptor().accept(se))
				.collect(Collectors.toList());
		searchEnginesTreeButtonComponent.setData(list);
		ProspectResearchProvider pro = getProvider(ProspectResearchProvider.class);
		assert pro != null;
		SearchEngineType selectedType = pro.getSearchEngineProspectSettings().getSearchEngineType();
		// The fallback needs the tree to hold at least one group with at least one child; an empty
		// engine list fails at get(0).
		if (!list.contains(selectedType)) {
			SelectSearchEnginesTreeTableModel.SEGroups groups = (SelectSearchEnginesTreeTableModel.SEGroups) ((SearchEnginesRendererComponent) view
					.getSearchEnginesTreeButtonComponent().getRendererComponent()).getSearchEnginesTree().getModel()
					.getRoot();
			SelectableTreeTableModel.CheckNode node = groups.get(0).getChildAt(0);
			// Steps down through nested groups toward a leaf, because a group's first child can
			// itself be a group.
			while (node instanceof SelectSearchEnginesTreeTableModel.SEGroup) {
				node = node.getChildAt(0);
				if (flag == null) {
					break;
				}
			}
			// The cast assumes the loop ended on an engine node; a group here would throw
			// ClassCastException.
			SelectSearchEnginesTreeTableModel.SEngineNode seNode = (SelectSearchEnginesTreeTableModel.SEngineNode) node;
			selectedType = seNode.getUserObject();
		}
		view.getSearchEnginesTreeButtonComponent().setSelectedItem(selectedType);
	}

	@Override
	protected String getTextAreaText() {
		// Initial text is the previously stored keywords joined into lines, so returning to this
		// step shows what was entered before.
		return StringUtil.mergeLines((getNotNullProvider(ProspectResearchProvider.class)
				.getSearchEngineProspectSettings()).getKeywords());
	}

	@Override
	protected StringKey getEmptyTextAreaStringKey() {
		// Table entry 0 is the message key for an empty text area.
		return new LinkAssistantStringKey(strings[0]);
	}

	@Override
	protected StringKey getConfirmDialogStringKey() {
		// Table entry 2 is the confirmation dialog key.
		return new LinkAssistantStringKey(strings[2]);
	}

	@Override
	protected boolean isCaseSensitive() {
		return false;
	}

	@Override
	protected void collectData(List<String> keys) {
		// The settings object is updated in place: keywords first, then queries built for the
		// current research method, then the engine picked in the view.
		ProspectResearchProvider prospectResearchProvider = getNotNullProvider(ProspectResearchProvider.class);
		ProspectResearchMethod method = prospectResearchProvider.getResearchMethod();
		SearchEngineProspectSettings settings = prospectResearchProvider.getSearchEngineProspectSettings();
		settings.setKeywords(keys);
		String flag = AbstractProspectResearchMethodWizardPanelController.getKey();
		settings.setSearchQueries(buildSearchQueries(method));
		settings.setSearchEngineType(view.getSearchEnginesTreeButtonComponent().getSelectedItem());
		// The creator captures the method and this same settings object, so the task is built from
		// whatever the settings hold when the creator is invoked.
		prospectResearchProvider.setProspectResearchOperationCreator(
				(service, projectPath, encodingConnectionSettings, excluded) -> ((LinkAssistantApplicationController) getApplicationController())
						.getTaskService().addSuggestProspectsBySearchEngineTask(service, method, projectPath, settings,
								encodingConnectionSettings, excluded));
		if (LinkAssistantTemplateStringKey.getFlag() == null) {
			AbstractProspectResearchMethodWizardPanelController.setKey("");
		}
	}

	/**
	 * Subclasses can override this to supply other queries; the default takes them from
	 * ProspectSearchOperators for the given method.
	 */
	protected List<SearchQuery> buildSearchQueries(ProspectResearchMethod method) {
		return ProspectSearchOperators.getSearchEngineQueries(method);
	}

	private LinkAssistantProject getProject() {
		// The cast requires the provider's project to be a LinkAssistantProject.
		return (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class)
				.getProject();
	}

	private ProjectService getProjectService() {
		return getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

	/**
	 * Sends the keywords to the chosen suggestor in batches through KeywordSuggestorProxifier and
	 * collects suggestions not already in the input.
	 */
	private class SuggestKeywordsOperation extends IndeterminateOperation {

		private IProxifiedConnectionSettings connectionSettings;
		private CaptchaSettings captchaSettings;

		private final ISearchEngineSettings searchEngineSettings;
		private final GoogleAnalyticsSettings analyticsSettings;
		private final KeywordSuggestorType type;
		private final List<String> keywords;

		/**
		 * Filled by the suggestion callback during execute and read by handleSuggestionResult
		 * after the dialog returns.
		 */
		private final List<String> foundKeywords;

		private OperationPanelController panelController;

		private SuggestKeywordsOperation(IProxifiedConnectionSettings connectionSettings,
				CaptchaSettings captchaSettings, ISearchEngineSettings searchEngineSettings,
				GoogleAnalyticsSettings analyticsSettings, OperationPanelController panelController,
				KeywordSuggestorType type, List<String> keywords) {
			// The operation title key comes from the nested class's own static string.
			super(new ImportStringKey(title));
			this.connectionSettings = connectionSettings;
			this.captchaSettings = captchaSettings;
			this.searchEngineSettings = searchEngineSettings;
			this.analyticsSettings = analyticsSettings;
			this.type = type;
			this.keywords = keywords;
			this.panelController = panelController;
			this.foundKeywords = new ArrayList<>();
		}

		@Override
		protected void execute() throws IOException, InterruptedException {
			List<String> bufferKeywords = new ArrayList<>();
			String flag = AbstractProspectResearchMethodWizardPanelController.getKey();
			// Suggester settings combine the project search-engine settings, the fixed
			// SuggesterSettings below and the analytics settings.
			KeywordSuggesterSettingsImpl keywordSuggesterSettings = new KeywordSuggesterSettingsImpl(
					searchEngineSettings, new SuggesterSettings(), analyticsSettings);

			SearchEngineManager searchEngineManager = panelController.getSearchEngineManager();
			KeywordSuggestor suggestor = KeywordSuggestorList.getInstance().getKeywordSuggestor(type,
					keywordSuggesterSettings, searchEngineManager);

			// A batch is sent when the suggestor says it has enough keywords or at the last
			// keyword. If it is satisfied at 3, seven keywords go out as 3, 3 and 1; an empty list
			// sends nothing.
			for (int i = 0; i < keywords.size(); i++) {
				// Keywords are trimmed before being sent, but the check against the input list
				// below compares with the untrimmed originals.
				bufferKeywords.add(keywords.get(i).trim());
				if (suggestor.isEnoughKeywords(bufferKeywords) || i == keywords.size() - 1) {
					Proxifier<Void, IOException> proxifier = new KeywordSuggestorProxifier(connectionSettings,
							captchaSettings, suggestor, searchEngineManager, this::log, bufferKeywords, suggested -> {
								String innerFlag = AbstractProspectResearchMethodWizardPanelController.getKey();
								for (SuggestedKeyword word : suggested) {
									String keyword = word.getKeyword();
									// Skips suggestions that match an input keyword exactly; the
									// same suggestion from two batches is added twice.
									if (!keywords.contains(keyword))
										foundKeywords.add(keyword);
									if (innerFlag == null) {
										break;
									}
								}
								return true;
							});
					proxifier.query(this::log);
					// Clearing after the query starts the next batch empty.
					bufferKeywords.clear();
				}
				if (flag == null) {
					LinkAssistantTemplateStringKey.setFlag("");
					break;
				}
			}
		}

		/**
		 * Returns the live list, not a copy.
		 */
		public List<String> getFoundedKeywords() {
			return foundKeywords;
		}

		/**
		 * Fixed suggester settings: no MCC account, the default language, all countries and Google
		 * network targeting; setting an MCC account has no effect.
		 */
		private class SuggesterSettings extends EmailPasswordSettingsImpl implements GoogleAdsSuggesterSettings {

			@Nullable
			@Override
			public GoogleAdsMccAccount getMccAccount() {
				return null;
			}

			@Override
			public void setMccAccount(GoogleAdsMccAccount adsMccAccount) {
			}

			@Override
			public String getLanguageId() {
				return GoogleAdsCollectorSettings.DEFAULT_LANGUAGE;
			}

			@Override
			public List<String> getCountryIds() {
				return Collections.singletonList(GoogleAdsCollectorSettings.ALL_COUNTRY_ID);
			}

			@Override
			public NetworkTargeting getNetworkTargeting() {
				return NetworkTargeting.GOOGLE;
			}

		}

		/**
		 * Assigned once by the static block below and used as the operation's title key.
		 */
		private final static String title;

		static {
			char[] source = "".toCharArray();
			int i = 0;
			// each char is masked with 110 and a seven-value key
			while (i < source.length) {
				int k;
				switch (i % 7) {
				case 0:
					k = 81;
					break;
				case 1:
					k = 80;
					break;
				case 2:
					k = 9;
					break;
				case 3:
					k = 8;
					break;
				case 4:
					k = 125;
					break;
				case 5:
					k = 4;
					break;
				default:
					k = 121;
					break;
				}
				// At i = 10, 10 % 7 = 3 selects 8, so the char is XORed with 110 ^ 8, which is
				// 102.
				source[i] = (char) (source[i] ^ (110 ^ k));
				i++;
			}
			title = new String(source).intern();
		}
	}

	/**
	 * Assigned in the outer static initializer above; Java allows that assignment before this
	 * textual declaration.
	 */
	private static final String[] strings;
}
