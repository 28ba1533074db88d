/*
 * Drives a panel where the user enters keywords, picks a search engine and sets tags, then
 * launches a prospecting search. createView builds the view and binds its three buttons to the
 * keyword-suggestion, engine-choice and engine-management handlers. refreshData fills the view
 * from the stored settings, validate requires at least one keyword, and collectData writes the
 * view back, saves the settings and queues a find-prospects task. getTopGuestService,
 * getSearchMethod and startSearch are protected, so a subclass can reuse the panel with another
 * prospecting service, method or launch step.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.GenericObjectButton;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingMethodService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.LockManagerProvider;
import com.calnobex.linkexchange.modules.prospecting.util.SuggestKeywordsOperation;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class AdvancedSearchTopGuestOneStepPanelController extends PanelController {

	/**
	 * Created in createView; every other method reads it, so they depend on createView having run
	 * first.
	 */
	protected AdvancedSearchTopGuestOneStepPanelView view;

	/**
	 * Holds three entries: index 1 is the fallback country id in suggestKeywords, and indexes 2
	 * and 0 are message keys in handleSuggestions.
	 */
	private static final String[] STRINGS;

	// decodes the packed string table
	static {
		// Sized for three entries, and count advances once per chunk, so the packed text must hold
		// at most three chunks.
		String[] decoded = new String[3];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Only the first chunk's length is set here; each later chunk's length is the character
		// right after the previous chunk.
		char chunkLength = '8';
		int offset = -1;
		while (true) {
			offset++;
			// A chunk that would run past the end of the packed text yields an empty array instead
			// of throwing.
			char[] chars = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "").toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 72;
						break;
					case 1:
						mask = 19;
						break;
					case 2:
						mask = 87;
						break;
					case 3:
						mask = 112;
						break;
					case 4:
						mask = 10;
						break;
					case 5:
						mask = 28;
						break;
					default:
						mask = 70;
						break;
				}
				// Each character is XORed with 39 combined with a mask picked by its position
				// modulo 7, so the key repeats every seven characters and restarts with each
				// chunk.
				chars[pos] = (char) (chars[pos] ^ (39 ^ mask));
				pos++;
			}
			decoded[count++] = new String(chars).intern();
			// Skips past the chunk just read; the loop stops once that offset reaches the end of
			// the packed text.
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		STRINGS = decoded;
	}

	@Override
	protected LocalizedPanel createView() {
		view = new AdvancedSearchTopGuestOneStepPanelView();
		view.getSuggestionsButton().addActionListener(ErrorProofActionListener.newInstance(this::suggestKeywords));
		view.getChooseSearchEngineButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseSearchEngine));
		view.getManageSearchEnginesButton().addActionListener(ErrorProofActionListener.newInstance(this::showSearchEnginesDialog));

		view.doSilenceKeywordsValidate();
		
		return view;
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {
		// loadSettings clears any keyword error, then shows the stored keywords and engine.
		AdvancedSearchSettings advancedSearchSettings =  getTopGuestService().getSettings();
		loadSettings(advancedSearchSettings);

		AdditionalSettings additionalSettings = getTopGuestService().getAdditionalSettings();

		// Tags come from the additional settings, not from the advanced search settings.
		view.getTagsField().setChipStrings(additionalSettings.getTags());

		view.getKeywordsField().requestFocus();
	}

	@Override
	protected void validate() throws ValidationException {
		VerticalChipTextField chipTextField = view.getKeywordsField();
		try {
			// An empty keyword list marks the field as in error and throws, which blocks
			// collectData.
			if (chipTextField.getChipStrings().isEmpty()) {
				chipTextField.setError(true);
				throw new LocalizedValidationException(null);
			}
		} catch (ValidationException ex) {
			// Rethrows the same exception instance unchanged.
			throw passThrough(ex);
		}
	}

	@Override
	protected void collectData() {
		ProspectingMethodService prospectingMethodService = getTopGuestService();
		// The cast is needed because the local variable uses the raw service type, which drops the
		// generic settings type.
		AdvancedSearchSettings advancedSearchSettings = (AdvancedSearchSettings) prospectingMethodService.getSettings();
		advancedSearchSettings.setKeywords(view.getKeywordsField().getChipStrings());


		// Holds whichever engine applySearchEngine or the choose-engine dialog last set.
		SearchEngineType searchEngineType = (SearchEngineType) view.getChooseSearchEngineButton().getValue();
		advancedSearchSettings.setSearchEngine(searchEngineType);

		AdditionalSettings additionalSettings = prospectingMethodService.getAdditionalSettings();
		List<String> tags = view.getTagsField().getChipStrings();
		additionalSettings.setTags(tags);
		// Tags are also added to the project-wide tag service, not only to these settings.
		getLinkProjectService().getTagsService().addTags(tags);

		FilterSettings filterSettings = prospectingMethodService.getFilterSettings();

		// Settings are saved before the task is queued, so the stored values match what the task
		// receives.
		prospectingMethodService.saveSettings(advancedSearchSettings);
		prospectingMethodService.saveAdditionalSettings(additionalSettings);

		startSearch(getSearchMethod(), advancedSearchSettings, filterSettings, additionalSettings);
	}

	/**
	 * Queues the search on the application's task service together with the server lock manager
	 * from LockManagerProvider.
	 */
	protected void startSearch(ProspectingSearchMethod method, AdvancedSearchSettings settings, FilterSettings filtered, AdditionalSettings additionalSettings) {
		LinkAssistantApplicationController controller = (LinkAssistantApplicationController) getApplicationController();
		controller.getTaskService().addFindProspectsTask(getLinkProjectService(), getNotNullProvider(LockManagerProvider.class).getServerLockManager(), method, settings, filtered, additionalSettings);
	}

	/**
	 * Clears the error first, so a failed earlier validation does not stay shown over the newly
	 * loaded keywords.
	 */
	private void loadSettings(AdvancedSearchSettings settings) {
		view.getKeywordsField().setError(false);
		view.getKeywordsField().setChipStrings(settings.getKeywords());
		applySearchEngine(settings.getSearchEngine());
	}

	/**
	 * Keeps the given engine if the accepted list contains it, otherwise falls back to the first
	 * accepted engine; with accepted [A, B], null or C gives A, while B stays B.
	 */
	private void applySearchEngine(@Nullable SearchEngineType searchEngine) {
		SearchEngineAcceptor searchEngineAcceptor = getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor();

		List<SearchEngineType> searchEngines = getLinkProjectService().getSearchEngines().stream().filter(searchEngineAcceptor::accept).collect(Collectors.toList());
		// The assert runs only when assertions are enabled; with them off, an empty list makes
		// get(0) throw IndexOutOfBoundsException.
		assert searchEngines.size() > 0;

		GenericObjectButton chooseSearchEngineButton = view.getChooseSearchEngineButton();

		if (searchEngine == null || !searchEngines.contains(searchEngine)){
			chooseSearchEngineButton.setValue(searchEngines.get(0));
		}
		else if (searchEngine != null && searchEngines.contains(searchEngine)) {
			chooseSearchEngineButton.setValue(searchEngine);
		} else {
			chooseSearchEngineButton.setValue(searchEngines.get(0));
		}
	}

	private LinkAssistantProjectService getLinkProjectService() {
		// Casts to the link-project service, which supplies the search engines, tags, prospecting
		// services and project URL used here.
		return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

	/**
	 * Overridable so a subclass can read and save a different prospecting service's settings.
	 */
	protected ProspectingMethodService<AdvancedSearchSettings> getTopGuestService() {
		return this.getLinkProjectService().getProspectingService().getTopGuestPostingService();
	}

	/**
	 * Paired with getTopGuestService; the value is passed to the queued task in collectData.
	 */
	protected ProspectingSearchMethod getSearchMethod() {
		return ProspectingSearchMethod.TOP_GUEST;
	}

	private void showSearchEnginesDialog() {
		SelectSearchEngineDialogClassProvider provider = this.<SelectSearchEngineDialogClassProvider>getNotNullProvider(SelectSearchEngineDialogClassProvider.class);
		ButtonsDialogController searchEnginesDialog = this.createDialog(provider.getSelectSEDialogClass());
		searchEnginesDialog.show();
		// Re-applies the current value once show returns, so if the engine list no longer accepts
		// it the button falls back to the first accepted engine.
		applySearchEngine((SearchEngineType) view.getChooseSearchEngineButton().getValue());
	}

	private void suggestKeywords() {
		LinkAssistantApplicationController applicationController = (LinkAssistantApplicationController) this.getApplicationController();
		IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();

		ThreadSafeTokenHolder  tokenHolder = new ThreadSafeTokenHolder(applicationController
				.getParametersService().getTokenStoreService().getSpsTokenHolder());
		// Suggestions are seeded from the domain of the project URL.
		UnicodeURL url = UnicodeURLUtil.getDomain(this.getLinkProjectService().getProjectUrl());
		SearchEngineType engineType = (SearchEngineType) view.getChooseSearchEngineButton().getValue();
		// Engines whose country id the suggester does not support fall back to STRINGS[1].
		String countryId = RankingKeywordsSuggesterSettings.isSupportedCountryId(engineType) ? engineType.getCountryId() : STRINGS[1];
		// The device type follows the mobile flag of the engine's major type.
		DeviceType deviceType = engineType.getMajorType().getMajorType().isMobile() ? DeviceType.MOBILE : DeviceType.DESKTOP;

		SingleOperationDialogController singleOperationDialog = this.createDialog(SingleOperationDialogController.class);

		//try to suggest keywords
		SuggestKeywordsOperation sKO  = new SuggestKeywordsOperation(connectionSettings, applicationController
				.getServerRequestInfo(), tokenHolder, url, deviceType, countryId);
		singleOperationDialog.show(new ExecuteWithCommonOperation(connectionSettings, sKO, this, false));

		// Runs after show returns and reads the operation's final state.
		handleSuggestions(sKO);
	}

	private void handleSuggestions(SuggestKeywordsOperation operation) {
		// A stopped operation leaves the keywords unchanged and shows no message.
		if (operation.getOperationState() == OperationState.STOPPED) {
			return;
		}

		List<String> foundedKeywords = operation.getFoundedKeywords();
		// With no suggestions, STRINGS[2] is raised as a message focused on the suggestions
		// button.
		if (foundedKeywords.isEmpty()) {
			String msg = STRINGS[2];
			requestFocus(new LocalizedValidationException(new LinkAssistantStringKey(msg), view.getSuggestionsButton()));
			return;
		}
		// LinkedHashSet keeps the existing chips first in their order, appends new ones and drops
		// duplicates: existing [a, b] plus found [b, c] gives [a, b, c].
		LinkedHashSet<String> chips = new LinkedHashSet<>(view.getKeywordsField().getChipStrings());
		// addAll returns false when every suggestion is already present, for example existing [a,
		// b] plus found [a], which leads to the STRINGS[0] message instead.
		if (chips.addAll(foundedKeywords)) {
			view.getKeywordsField().setChipStrings(new ArrayList<>(chips));
			// Clears any error left by validate, since the field now holds at least one keyword.
			view.getKeywordsField().setError(false);
		} else {
			String msg = STRINGS[0];
			requestFocus(new LocalizedValidationException(new LinkAssistantStringKey(msg), view.getSuggestionsButton()));
		}
	}

	private void chooseSearchEngine() {
		SearchEngineAcceptor searchEngineAcceptor = getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor();

		// Builds the same filtered engine list as applySearchEngine, so the dialog offers only
		// accepted engines.
		List<SearchEngineType> searchEngines = getLinkProjectService().getSearchEngines().stream().filter(searchEngineAcceptor::accept).collect(Collectors.toList());
		assert searchEngines.size() > 0;

		ChooseSearchEngineDialogController searchEngineDialogController = this.createDialog(ChooseSearchEngineDialogController.class);
		// The dialog is as wide as the button and 200 units high, both passed through ScalingUtil.
		searchEngineDialogController.setDialogSize(ScalingUtil.dimension_SC(view.getChooseSearchEngineButton().getWidth(), 200));
		SearchEngineType selectedValue = (SearchEngineType)view.getChooseSearchEngineButton().getValue();

		searchEngineDialogController.setSelectedSearchEngine(selectedValue);
		searchEngineDialogController.setSearchEngines(searchEngines);
		searchEngineDialogController.show(view.getChooseSearchEngineButton(), r -> {
			// Only result 0 copies the dialog's selection to the button; any other result leaves
			// the current engine unchanged.
			if (r.intValue() == 0) {
				SearchEngineType selectedSearchEngine = searchEngineDialogController.getSelectedSearchEngine();
				view.getChooseSearchEngineButton().setValue(selectedSearchEngine);
			}
		});
	}

	/**
	 * Returns its argument as is, so validate throws the original exception.
	 */
	private static ValidationException passThrough(ValidationException e) {
		return e;
	}
}
