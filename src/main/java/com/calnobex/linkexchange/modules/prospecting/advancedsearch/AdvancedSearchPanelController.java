/*
 * Lets the user set up an advanced prospect search: keywords, a search engine, a search operator
 * preset and, depending on the preset, link-submission form types or custom operators. refreshData
 * copies the shared AdvancedSearchSettings from the settings buffer into the view, and collectData
 * writes the view back into that same object after validate has passed. Button handlers open
 * pop-up dialogs for choosing the operator and the engine, the engine management dialog, and a
 * background keyword suggestion run whose results are merged into the keyword chips. Search
 * engines are always taken from the project's list, filtered by the provider's acceptor.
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
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.LinkSubmissionForm;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.SearchOperatorPreSet;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospecting.ProspectSettingsBuffer;
import com.calnobex.linkexchange.modules.prospecting.ProspectSettingsBufferProvider;
import com.calnobex.linkexchange.modules.prospecting.util.SuggestKeywordsOperation;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the view built in createView; every other method reads and writes widgets through it, so
 * it must be called first.
 */
public class AdvancedSearchPanelController extends PanelController {

    private AdvancedSearchPanelView view;
    /**
     * Filled once by the static block and then read by index for localized message keys and the
     * fallback language code.
     */
    private static final String[] STRINGS;

    // Decodes the packed string constants; each segment is preceded by its length character.
    static {
        // The array has four slots, so the packed parts together may hold at most four segments.
        String[] decoded = new String[4];
        int count = 0;
        String[] packed = {"", ""};
        // These are char values used as ints, so the first segment of each part is 56 and 74
        // characters long ('8' and 'J').
        char[] firstLengths = {'8', 'J'};
        int[] keys = {85, 59};
        for (int part = 0; part < packed.length; part++) {
            String source = packed[part];
            int length = source.length();
            int segmentLength = firstLengths[part];
            int position = 0;
            // A part of length zero contributes no entries; otherwise the character right after
            // each segment gives the next segment's length.
            while (length > 0) {
                decoded[count++] = decode(source.substring(position, position + segmentLength).toCharArray(), keys[part]);
                position += segmentLength;
                if (position >= length) {
                    break;
                }
                segmentLength = source.charAt(position);
                position++;
            }
        }
        STRINGS = decoded;
    }

    /**
     * XORs each character with the key combined with a mask that cycles every seven positions. For
     * example, with key 85 at index 8 (8 % 7 = 1, mask 34) each character is XORed with 85 ^ 34 =
     * 119. The result is interned, so equal strings share one instance.
     */
    private static String decode(char[] chars, int key) {
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 29;
                    break;
                case 4:
                    mask = 77;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        // Each button goes through ErrorProofActionListener, so the four handlers below run only
        // when the user clicks.
        view = new AdvancedSearchPanelView();
        view.getSuggestionsButton().addActionListener(ErrorProofActionListener.newInstance(this::suggestKeywords));
        view.getOperatorButton().addActionListener(ErrorProofActionListener.newInstance(this::showOperatorDialog));
        view.getChooseSearchEngineButton().addActionListener(ErrorProofActionListener.newInstance(this::showSearchEngineDialog));
        view.getManageSearchEnginesButton().addActionListener(ErrorProofActionListener.newInstance(this::manageSearchEngines));
        view.doSilenceKeywordsValidate();
        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Reloads the view from the buffer each time, so edits that were not collected are
        // discarded.
        applySettings(getSettingsBuffer().getSettings());
        view.getKeywordsField().requestFocus();
    }

    @Override
    protected void validate() throws ValidationException {
        VerticalChipTextField keywordsField = view.getKeywordsField();
        // No keywords is the only case that also puts the field into its error state before the
        // exception is thrown.
        if (keywordsField.getChipStrings().isEmpty()) {
            keywordsField.setError(true);
            throw new LocalizedValidationException(null);
        }
        // A submission form type is required only for the submission-forms preset; other presets
        // skip this check.
        if (view.getOperatorButton().getValue() == SearchOperatorPreSet.LINK_SUBMISSION_FORMS) {
            if (view.getSubmissionCheckBox().getCheckedItems().isEmpty()) {
                throw new LocalizedValidationException(new LinkAssistantStringKey(STRINGS[2]), view.getSubmissionCheckBox());
            }
        }
    }

    @Override
    protected void collectData() {
        ProspectSettingsBuffer<AdvancedSearchSettings> settingsBuffer = getSettingsBuffer();
        AdvancedSearchSettings settings = settingsBuffer.getSettings();

        // Writes into the buffer's own settings object, so the change is seen by anyone else
        // holding that buffer.
        settings.setKeywords(view.getKeywordsField().getChipStrings());
        settings.setSearchEngine(view.getChooseSearchEngineButton().getValue());
        SearchOperatorPreSet selectedOperator = view.getOperatorButton().getValue();
        settings.setSearchOperator(selectedOperator);

        if (selectedOperator == SearchOperatorPreSet.LINK_SUBMISSION_FORMS) {
            List<LinkSubmissionForm> submissionForms = view.getSubmissionCheckBox().getCheckedItems();
            // Builds an entry for every form type, true where it is checked. For example, with
            // types A and B and only A checked, the map becomes {A=true, B=false}.
            settings.setSubmissionFormMap(Arrays.stream(LinkSubmissionForm.values()).collect(Collectors.toMap(Function.identity(), submissionForms::contains)));
        }
        // The submission map and the custom operators are written only for their own preset, so
        // their earlier values are kept when another preset is chosen.
        if (selectedOperator == SearchOperatorPreSet.CUSTOM_SEARCH) {
            settings.setCustomOperators(view.getCustomOperatorsField().getChipStrings());
        }
    }


    /**
     * Reverse of collectData; error flags are cleared first so that a previous failed validation
     * does not carry over.
     */
    private void applySettings(AdvancedSearchSettings settings) {
        view.getKeywordsField().setError(false);
        view.getCustomOperatorsField().setError(false);

        view.getKeywordsField().setChipStrings(settings.getKeywords());
        view.getCustomOperatorsField().setChipStrings(settings.getCustomOperators());
        view.setSelectedOperator(settings.getSearchOperator());

        // Keeps only the keys mapped to true, turning the map back into the checked list.
        List<LinkSubmissionForm> submissionForms = settings.getSubmissionFormMap().entrySet().stream()
                .filter(Map.Entry::getValue).map(Map.Entry::getKey).collect(Collectors.toList());
        view.getSubmissionCheckBox().setCheckStatus(true, submissionForms, true);

        applySearchEngine(settings.getSearchEngine());
        applyOperator(settings.getSearchOperator());
    }

    /**
     * Looks up the preset's descriptor for the button's value and icon; the empty descriptor
     * clears the icon.
     */
    private void applyOperator(SearchOperatorPreSet preSet) {
        SearchOperatorPreSetDescriptor desc = SearchOperatorPreSetDescriptor.getBySource(preSet);
        view.getOperatorButton().setValue(desc.getSource());
        if (SearchOperatorPreSetDescriptor.EMPTY_DESC.equals(desc)) {
            view.getOperatorButton().setIcon(null);
        } else {
            view.getOperatorButton().setIcon(desc.getIcon());
        }
    }

    /**
     * Picks the stored engine only when the acceptor allows it; a null or rejected engine falls
     * back to the first accepted one. Because get(0) is used, at least one engine must be
     * accepted. The assert only runs when assertions are enabled.
     */
    private void applySearchEngine(@Nullable SearchEngineType searchEngine) {
        SearchEngineAcceptor acceptor = getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor();
        List<SearchEngineType> engines = getProjectService4().getSearchEngines().stream().filter(acceptor::accept).collect(Collectors.toList());
        assert engines.size() > 0;
        GenericObjectButton chooseSearchEngineButton = view.getChooseSearchEngineButton();
        if (searchEngine != null && !engines.contains(searchEngine)) {
            chooseSearchEngineButton.setValue(engines.get(0));
        } else if (searchEngine != null && engines.contains(searchEngine)) {
            chooseSearchEngineButton.setValue(searchEngine);
        } else {
            chooseSearchEngineButton.setValue(engines.get(0));
        }
    }

    /**
     * The pop-up takes the operator button's width and a scaled height of 180, and starts from the
     * current preset.
     */
    private void showOperatorDialog() {
        ChooseOperatorDialogController dialogController = createDialog(ChooseOperatorDialogController.class);
        dialogController.setItems(SearchOperatorPreSet.values());
        dialogController.setSelectedItem(view.getOperatorButton().getValue());
        dialogController.setDialogSize(new Dimension(view.getOperatorButton().getWidth(), ScalingUtil.int_SC(180)));

        dialogController.show(view.getOperatorButton(), dialogResult -> {
            // Result 0 is the confirm case; on any other result the current preset stays as it is.
            if (dialogResult == 0) {
                SearchOperatorPreSet preSet = dialogController.getSelectedItem();
                applyOperator(preSet);
                view.setSelectedOperator(preSet);
            }
        });
    }

    /**
     * Offers the same acceptor-filtered engine list that applySearchEngine uses, so the choice
     * cannot fall outside it.
     */
    private void showSearchEngineDialog() {
        SearchEngineAcceptor acceptor = getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor();
        List<SearchEngineType> engines = getProjectService4().getSearchEngines().stream().filter(acceptor::accept).collect(Collectors.toList());
        assert engines.size() > 0;

        ChooseSearchEngineDialogController dialogController = createDialog(ChooseSearchEngineDialogController.class);
        dialogController.setDialogSize(new Dimension(view.getChooseSearchEngineButton().getWidth(), ScalingUtil.int_SC(200)));
        dialogController.setSelectedSearchEngine(view.getChooseSearchEngineButton().getValue());
        dialogController.setSearchEngines(engines);

        dialogController.show(view.getChooseSearchEngineButton(), dialogResult -> {
            if (dialogResult == 0) {
                SearchEngineType selectedSearchEngine = dialogController.getSelectedSearchEngine();
                view.getChooseSearchEngineButton().setValue(selectedSearchEngine);
            }
        });
    }

    /**
     * Once show returns, the current engine is applied again, so if it was removed or is no longer
     * accepted the button moves to the first accepted engine.
     */
    private void manageSearchEngines() {
        final SelectSearchEngineDialogClassProvider searchEngineDialogClassProvider = getNotNullProvider(SelectSearchEngineDialogClassProvider.class);
        ButtonsDialogController c = (ButtonsDialogController) createDialog(searchEngineDialogClassProvider.getSelectSEDialogClass());
        c.show();

        applySearchEngine(view.getChooseSearchEngineButton().getValue());
    }

    private void suggestKeywords() {
        LinkAssistantApplicationController applicationController = (LinkAssistantApplicationController) getApplicationController();
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        // Wraps the token holder from the token store service in a ThreadSafeTokenHolder, because
        // the suggestion operation uses it while running.
        ThreadSafeTokenHolder tokenHolder = new ThreadSafeTokenHolder(applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder());
        UnicodeURL url = UnicodeURLUtil.getDomain(getProjectService4().getProjectUrl());
        SearchEngineType searchEngine = view.getChooseSearchEngineButton().getValue();
        // Uses the engine's country ID as the language code when the suggester supports it;
        // otherwise it uses the fallback string.
        String langCode = RankingKeywordsSuggesterSettings.isSupportedCountryId(searchEngine) ? searchEngine.getCountryId() : STRINGS[1];
        // Asks for mobile suggestions only when the engine's major type is mobile.
        DeviceType deviceType = searchEngine.getMajorType().getMajorType().isMobile() ? DeviceType.MOBILE : DeviceType.DESKTOP;
        SingleOperationDialogController o = createDialog(SingleOperationDialogController.class);
        SuggestKeywordsOperation operation = new SuggestKeywordsOperation(connectionSettings, applicationController.getServerRequestInfo(), tokenHolder, url, deviceType, langCode);
        o.show(new ExecuteWithCommonOperation(connectionSettings, operation, this, false));
        // Reads the operation's results once show returns, so it relies on the operation having
        // finished or been stopped by then.
        handleSuggestions(operation);
    }

    private void handleSuggestions(SuggestKeywordsOperation suggestKeywordsOperation) {
        // A stopped operation means the user cancelled, so nothing is changed and no message is
        // shown.
        if (suggestKeywordsOperation.getOperationState() == OperationState.STOPPED) {
            return;
        }
        List<String> keywords = suggestKeywordsOperation.getFoundedKeywords();
        if (keywords.isEmpty()) {
            requestFocus(new LocalizedValidationException(new LinkAssistantStringKey(STRINGS[3]), view.getSuggestionsButton()));
            return;
        }
        // The LinkedHashSet keeps the existing chip order, adds new keywords at the end and drops
        // duplicates. For example, with [a, b] and the suggestions [b, c], the chips become [a, b,
        // c].
        LinkedHashSet<String> existingKeywords = new LinkedHashSet<>(view.getKeywordsField().getChipStrings());
        boolean allIsAdded = existingKeywords.addAll(keywords);
        // addAll returns false only when every suggestion was already present. In that case a
        // message is shown and the chips stay as they are.
        if (!allIsAdded) {
            requestFocus(new LocalizedValidationException(new LinkAssistantStringKey(STRINGS[0]), view.getSuggestionsButton()));
            return;
        }

        view.getKeywordsField().setChipStrings(new ArrayList<>(existingKeywords));
        view.getKeywordsField().setError(false);
    }

    private ProspectSettingsBuffer<AdvancedSearchSettings> getSettingsBuffer() {
        // The buffer comes from a provider, so the settings object is shared and not created here.
        return getNotNullProvider(ProspectSettingsBufferProvider.class).getProspectSettingsBuffer();
    }

    private LinkAssistantProjectService getProjectService4() {
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
