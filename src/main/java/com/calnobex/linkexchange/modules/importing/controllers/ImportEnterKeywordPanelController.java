/*
 * Lets the user type import keywords, one per line, and turns them into a keyword import operation
 * stored on the shared import info provider. When the panel is filled, getTextAreaText refills the
 * text area from any earlier keyword import operation. collectData later replaces that operation
 * with one built from the entered lines. A Suggest button runs a background operation that sends
 * the entered keywords in batches to a keyword suggestor and collects suggestions not already
 * present. It then writes the merged list back into the text area on the event thread. Message
 * keys are rebuilt by unpack and decode when the classes load.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorProxifier;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettings;
import com.calnobex.commons.collectors.keyword.api.settings.NetworkTargeting;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.AmazonSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleAdsSuggesterSettingsImpl;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;
import com.calnobex.commons.suggesters.keyword.api.settings.MisspelledSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.QuestionsSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.SeoPowerSuiteSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.TfIdfSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.YandexWordstatSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.YoutubeSuggesterSettings;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.AbstractImportKeywordsOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportKeywordsOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportEnterKeywordPanelView;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import javax.swing.JOptionPane;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ImportEnterKeywordPanelController extends TextAreaPanelController {

	/**
	 * Set when the view is built; the Suggest listener and SuggestKeywordsOperation both read and
	 * write the text area through it.
	 */
	private ImportEnterKeywordPanelView view;
	/**
	 * Both fields are assigned in getTextAreaText; collectData uses importInfoProvider, so that
	 * lookup has to have happened first or it dereferences null.
	 */
	private ImportOperation importOperation;
	private ImportInfoProvider importInfoProvider;

	/**
	 * Filled by the outer static initializer: index 1 is the empty-text message key and index 0
	 * the confirm-dialog key.
	 */
	private static final String[] keys;

	/**
	 * Builds the view and wires its Suggest button. An empty text area shows an error and
	 * refocuses the text area, and it only carries on when the wizard reports validation as
	 * skipped. Otherwise the suggestion operation runs in a single-operation dialog, wrapped with
	 * the application's proxied connection settings.
	 */
	protected StringRecordListPanelView getStringRecordListPanelView(){
		view = new ImportEnterKeywordPanelView(this);
		view.getSuggestButton().addActionListener(new ErrorProofActionListener() {
			// Key for the no-keywords error, rebuilt once when the listener class loads, using its
			// own seed and mask.
			private static final String noKeywordsKey = decode("", 31, new int[]{15, 126, 28, 41, 51, 60, 124});

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				boolean skipValidation = ImportWizardDialogController.isValidationSkipped();
				// Each non-empty line becomes one keyword; this same list is handed to the
				// operation, which later appends its suggestions to it.
				List<String> keywords = StringUtil.splitNotEmptyLines(view.getTextArea().getText());
				if (keywords.isEmpty()) {
					MessageDialogProvider.showErrorMessageDialog(ImportEnterKeywordPanelController.this, new BundleOptionPaneStringKeySet(new ImportStringKey(noKeywordsKey)));
					UiUtil.requestFocus(view.getTextArea());
					if (!skipValidation) {
						return;
					}
				}
				SingleOperationDialogController dialog = createDialog(SingleOperationDialogController.class);
				IProxifiedConnectionSettings connectionSettings = ((ApplicationControllerImpl) getApplicationController()).getConnectionSettings();
				// The operation reports through the dialog's operation panel controller, whose
				// search engine manager the suggestor also uses.
				dialog.show(new ExecuteWithCommonOperation(connectionSettings, new SuggestKeywordsOperation(keywords, dialog.getOperationPanelController()), ImportEnterKeywordPanelController.this, false));
			}
		});
		return view;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected String getTextAreaText() {
		// The provider is looked up here rather than in the empty initController.
		importInfoProvider = getNotNullProvider(ImportInfoProvider.class);
		importOperation = importInfoProvider.getImportOperation();
		// Only keyword-based imports can prefill the text area; any other or absent operation
		// leaves it empty.
		if(importOperation != null && importOperation instanceof AbstractImportKeywordsOperation) {
			return StringUtil.mergeLines(((AbstractImportKeywordsOperation) importOperation).getKeywords());
		}
		return "";
	}

	@Override
	protected void collectData(List<String> list) {
		// A fresh operation is built from the current lines each time, replacing any earlier one
		// on the provider, so edits made after going back take effect.
		importOperation = createOperation(getLinkAssistantProject(), list);
		importInfoProvider.setImportOperation(importOperation);
	}

	/**
	 * Subclasses can override this to return another operation type while collectData stays
	 * unchanged.
	 */
	protected ImportOperation createOperation(final LinkAssistantProject project, final Collection<String> keywords) {
		return new ImportKeywordsOperation(project, keywords, ImportEnterKeywordPanelController.this);
	}

	@Override
	protected StringKey getEmptyTextAreaStringKey() {
		return new ImportStringKey(keys[1]);
	}

	@Override
	protected StringKey getConfirmDialogStringKey() {
		return new ImportStringKey(keys[0]);
	}

	private LinkAssistantProject getLinkAssistantProject(){
		// The cast assumes the current project is a LinkAssistantProject; any other project type
		// throws ClassCastException.
		return (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
	}

	private ProjectService getProjectService3() {
		return getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

	// Reverses the XOR masking of a stored string.
	private static String decode(String encoded, int seed, int[] mask) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (seed ^ mask[index % 7]));
			index++;
		}
		return new String(chars).intern();
	}

	// Splits a packed run of length-prefixed strings, decodes each one into target and returns the next free position.
	private static int unpack(String packed, int firstLength, int seed, int[] mask, String[] target, int position) {
		int length = firstLength;
		int offset = 0;
		while (!packed.isEmpty()) {
			target[position++] = decode(packed.substring(offset, offset + length), seed, mask);
			offset += length;
			// Returning here once the end is reached keeps the loop from reading a length char
			// past the last chunk.
			if (offset >= packed.length()) {
				return position;
			}
			length = packed.charAt(offset);
			offset++;
		}
		return position;
	}

	/**
	 * Background task for the Suggest button; it appends new suggestions to the keywords list it
	 * was given.
	 */
	private class SuggestKeywordsOperation extends IndeterminateOperation {

		private final List<String> keywords;
		/**
		 * Supplies the search engine manager shared by the suggestor and each proxifier.
		 */
		private OperationPanelController operationPanelController;
		/**
		 * Five keys from two packed runs: index 1 labels the operation, index 4 goes into the
		 * suggester settings, and indexes 0, 2 and 3 build the error dialog.
		 */
		private static final String[] messageKeys;

		private SuggestKeywordsOperation(List<String> keywords, OperationPanelController operationPanelController) {
			super(new ImportStringKey(messageKeys[1]));
			this.keywords = keywords;
			this.operationPanelController = operationPanelController;
		}

		@Override
		protected void execute() throws InterruptedException {
			// Seen-set for de-duplication: it starts with the user's keywords and grows with each
			// accepted suggestion, so a suggestion returned by several batches is added once.
			final List<String> existingKeywords = new ArrayList<>(keywords);
			final ApplicationControllerImpl controller = ((ApplicationControllerImpl) getApplicationController());

			boolean skipValidation = ImportWizardDialogController.isValidationRequired();

			IProxifiedConnectionSettings connectionSettings = controller.getConnectionSettings();
			ApplicationParametersService parametersService = controller.getParametersService();
			HumanEmulationSettings humanEmulationSettings = parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings();
			LinkAssistantProject linkAssistantProject = getLinkAssistantProject();
			// Combines the global human emulation settings with the project's own search engine
			// settings.
			SearchEngineSettings searchEngineSettings = new SearchEngineSettings(humanEmulationSettings, linkAssistantProject.getSearchEnginesSettings());

			// Planner suggestions target all countries, the default language and the Google
			// network.
			GoogleAdsSuggesterSettingsImpl googleAdsSuggesterSettings = new GoogleAdsSuggesterSettingsImpl.Builder()
					.setCountryIds(Collections.singletonList(GoogleAdsCollectorSettings.ALL_COUNTRY_ID))
					.setLanguageId(GoogleAdsCollectorSettings.DEFAULT_LANGUAGE)
					.setType(NetworkTargeting.GOOGLE)
					.build();
			// Most sources use their DEFAULT settings. The Google Analytics settings come from the
			// project service, and the token holder wraps the stored SPS token holder.
			KeywordSuggesterSettingsImpl keywordSuggesterSettings = new KeywordSuggesterSettingsImpl(searchEngineSettings, googleAdsSuggesterSettings, YandexWordstatSuggesterSettings.DEFAULT,
					getProjectService3().getGoogleAnalyticsService().getGoogleAnalyticsSettings(), QuestionsSuggesterSettings.DEFAULT,
					MisspelledSuggesterSettings.DEFAULT, null,  RankingKeywordsSuggesterSettings.DEFAULT, TfIdfSuggesterSettings.DEFAULT, AmazonSuggesterSettings.DEFAULT, YoutubeSuggesterSettings.DEFAULT, SeoPowerSuiteSuggesterSettings.DEFAULT,null,
					controller.getServerRequestInfo(), "", messageKeys[4], new ThreadSafeTokenHolder(parametersService.getTokenStoreService().getSpsTokenHolder()));
			// Only the Google Keyword Planner suggestor is requested; its isEnoughKeywords decides
			// the batch size.
			KeywordSuggestor keywordSuggestor = KeywordSuggestorList.getInstance().getKeywordSuggestor(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE, keywordSuggesterSettings, operationPanelController.getSearchEngineManager());
			Collection<String> allSuggestedKeywords = new ArrayList<>();
			// Current batch of trimmed keywords; it is emptied after each query.
			List<String> userKeywords = new ArrayList<>();
			for (int i = 0; i < keywords.size(); i++) {
				userKeywords.add(keywords.get(i).trim());
				// keywords are sent in batches: query once the suggestor has enough of them or the last one is reached
				if (keywordSuggestor.isEnoughKeywords(userKeywords) || i == keywords.size() - 1) {
					// Queries go through the configured connection and captcha settings; the
					// callback receives the suggested keywords and returns true.
					IProxifier proxifier = new KeywordSuggestorProxifier(connectionSettings,
							parametersService.getCaptchaSettingsService().getCaptchaSettings(), keywordSuggestor,
							operationPanelController.getSearchEngineManager(),
							this::log,
							userKeywords,
							suggestedKeywords -> {
								boolean skipValidationForLabda = ImportWizardDialogController.isValidationRequired();
								// Only keywords not yet in the seen-set are kept, in the order
								// they arrive.
								for (SuggestedKeyword keyword : suggestedKeywords) {
									if (!existingKeywords.contains(keyword.getKeyword())) {
										allSuggestedKeywords.add(keyword.getKeyword());
										existingKeywords.add(keyword.getKeyword());
									}

									if(!skipValidationForLabda) {
										break;
									}
								}
								return true;
							}
					);
					// A failed query does not stop the loop: the error dialog is shown on the
					// event thread and waited for, then the next batch proceeds.
					try {
						proxifier.query(this::log);
					} catch (IOException e) {
						ThreadSafeUtil.invokeAndWait(() -> MessageDialogProvider.showMessageDialog(ImportEnterKeywordPanelController.this, new MessageWithURLPanel(new ImportStringKey(messageKeys[2]), new ImportStringKey(messageKeys[0])), new ImportStringKey(messageKeys[3]), JOptionPane.INFORMATION_MESSAGE));
					}
					// Clearing the batch lets isEnoughKeywords measure the next batch from zero.
					userKeywords.clear();
				}
				if (!skipValidation) {
					LinkAssistantTemplateStringKey.register("");
					break;
				}
			}
			if (!allSuggestedKeywords.isEmpty()) {
				// Appends to the list passed in by the Suggest listener, so the user's lines stay
				// first and keep their order.
				keywords.addAll(allSuggestedKeywords);
			}
			// Swing components must be changed on the event dispatch thread, so the merged text is
			// posted there.
			ThreadSafeUtil.invokeLater(() -> view.getTextArea().setText(StringUtil.mergeLines(keywords)));
		}

		static {
			// The array must have room for every chunk both runs write; the second run starts at
			// the index the first one returned.
			messageKeys = new String[5];
			int[] mask = {95, 63, 21, 113, 117, 92, 97};
			int next = unpack("", 38, 121, mask, messageKeys, 0);
			unpack("", 47, 11, mask, messageKeys, next);
		}

	}
	static {
		// Both keys come from a single packed run with its own seed and mask.
		keys = new String[2];
		unpack("", 34, 9, new int[]{44, 3, 125, 114, 91, 30, 112}, keys, 0);
	}
}
