/*
 * Drives the one-step "topic competitors" prospecting panel. It loads stored niche-competitor
 * settings into the view and keeps the country, device, rank and scope choices in a private
 * working copy while the user edits. It merges suggested keywords into the keyword field and
 * writes everything back when the panel is collected. refreshData must run before any chooser
 * button or collectData is used, because those read savedSettings, which refreshData creates
 * through copySettings.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.nicheCompetitors;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingMethodService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.modules.prospecting.util.SuggestKeywordsOperation;
import com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors.NicheCompetitorsOneStepProspectResearchPanelView;
import com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors.NicheTopicCompetitorsSettingsPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TopTopicCompetitorsOneStepProspectResearchPanelController extends AbstractNicheCompetitorsProspectResearchController {

    private NicheCompetitorsOneStepProspectResearchPanelView view;

    /**
     * Working copy of the service's settings, rebuilt on every refreshData. The four chooser
     * dialogs write only here, and collectData later copies country, device, rank and scope from
     * it. Keywords are the exception: collectData reads them from the view, not from this copy.
     */
    private NicheCompetitorsSettings savedSettings;

    @Override
    protected void initController() throws Exception {
    }

    /**
     * Builds the view and wires each clickable control to its handler. Nothing is loaded here, so
     * the buttons show no values until refreshData runs.
     */
    @Override
    protected LocalizedPanel createView() {
        view = new NicheCompetitorsOneStepProspectResearchPanelView();

        view.getClickableLabel().addActionListener(e -> onSuggestClick());

        view.getTopicCompetitorsSettingsPanelView().getCountryButton().addActionListener(e -> onCountryClick());
        view.getTopicCompetitorsSettingsPanelView().getDeviceTypeButton().addActionListener(e -> onDeviceTypeClick());
        view.getTopicCompetitorsSettingsPanelView().getRankTypeButton().addActionListener(e -> onRankTypeClick());
        view.getTopicCompetitorsSettingsPanelView().getScopeTypeButton().addActionListener(e -> onScopeTypeClick());

        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        ProspectingMethodService service = getService();

        NicheCompetitorsSettings settings = (NicheCompetitorsSettings)service.getSettings();

        copySettings(settings);

        NicheTopicCompetitorsSettingsPanelView topicCompetitorsSettingsPanelView = view.getTopicCompetitorsSettingsPanelView();
        topicCompetitorsSettingsPanelView.getCountryButton().setValue(settings.getCountry());
        topicCompetitorsSettingsPanelView.getDeviceTypeButton().setValue(settings.getDeviceType());
        topicCompetitorsSettingsPanelView.getRankTypeButton().setValue(settings.getRankType());
        topicCompetitorsSettingsPanelView.getScopeTypeButton().setValue(settings.getScopeType());



        view.getTopicCompetitorsSuggesterPanelView().setKeywords(settings.getKeywords());

        AdditionalSettings additionalSettings = service.getAdditionalSettings();

        view.getTagChipTextField().setChipStrings(additionalSettings.getTags());


        view.getTopicCompetitorsSuggesterPanelView().setError(false);

        view.getTopicCompetitorsSuggesterPanelView().getChipTextField().requestFocus();
    }

    @Override
    protected void collectData() {
        ProspectingMethodService service = getService();

        NicheCompetitorsSettings settings = (NicheCompetitorsSettings)service.getSettings();

        settings.setCountry(savedSettings.getCountry());
        settings.setDeviceType(savedSettings.getDeviceType());
        settings.setRankType(savedSettings.getRankType());
        settings.setKeywords(view.getTopicCompetitorsSuggesterPanelView().getKeywords());
        settings.setScopeType(savedSettings.getScopeType());
        service.saveSettings(settings);

        FilterSettings filterSettings = service.getFilterSettings();

        AdditionalSettings additionalSettings = service.getAdditionalSettings();
        additionalSettings.setTags(view.getTagChipTextField().getChipStrings());
        getService().saveAdditionalSettings(additionalSettings);

        applyProspectingSettings(ProspectingSearchMethod.TOPIC_COMPETITORS, settings, filterSettings, additionalSettings);
    }

    @Override
    protected void validate() throws ValidationException {
        try {
            if (view.getTopicCompetitorsSuggesterPanelView().getKeywords().isEmpty()) {
                view.getTopicCompetitorsSuggesterPanelView().setError(true);
                throw new LocalizedValidationException(view);
            }
        } catch (final ValidationException e) {
            // The caught exception goes through unwrap, which returns the same instance, so
            // callers receive the original validation error.
            throw unwrap(e);
        }
    }

    /**
     * Starts keyword suggestion for the project's domain, using the device type and country
     * currently held in savedSettings. Choices made in the dialogs are therefore used even before
     * they are saved.
     */
    private void onSuggestClick() {
        LinkAssistantApplicationController applicationController = (LinkAssistantApplicationController) getApplicationController();

        final IProxifiedConnectionSettings proxyConnectionSettings = applicationController.getConnectionSettings();
        // The token holder from the token store is wrapped in a ThreadSafeTokenHolder before it is
        // handed to the operation.
        final ThreadSafeTokenHolder spsTokenHolder = new ThreadSafeTokenHolder(
                applicationController
                        .getParametersService()
                        .getTokenStoreService()
                        .getSpsTokenHolder());

        SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);

        // Only the domain part of the project URL is sent to the suggester.
        final UnicodeURL domainName = UnicodeURLUtil.getDomain(getProject().getProjectUrl());

        SuggestKeywordsOperation operation = new SuggestKeywordsOperation(
                proxyConnectionSettings,
                applicationController.getServerRequestInfo(),
                spsTokenHolder,
                domainName,
                this.savedSettings.getDeviceType(),
                this.savedSettings.getCountry()
        );

        // handleSuggestion runs as soon as show returns, and it reads the operation's state and
        // results at that point.
        dialogController.show(operation);

        handleSuggestion(operation);
    }

    /**
     * Merges suggested keywords into the field. A stopped operation leaves the field untouched. If
     * nothing was found, the message keyed by strings[1] is shown. If every suggestion is already
     * present, the message keyed by strings[0] is shown instead.
     */
    private void handleSuggestion(SuggestKeywordsOperation operation) {
        OperationState operationState = operation.getOperationState();
        if (operationState == OperationState.STOPPED) {
            return;
        }

        List<String> foundedKeywords = operation.getFoundedKeywords();

        if (foundedKeywords.isEmpty()) {
            requestFocus(new LocalizedValidationException(new LinkAssistantStringKey(strings[1]), view));

            return;
        }

        // A LinkedHashSet keeps the user's keywords first, in their order, and appends only new
        // suggestions. For example, existing [a, b] plus found [b, c] gives [a, b, c].
        Set<String> keywords = new LinkedHashSet<>(view.getTopicCompetitorsSuggesterPanelView().getKeywords());

        // addAll returns false when the set did not change, for example when existing [a, b] meets
        // found [a]. That case is reported instead of rewriting the field.
        if (!keywords.addAll(foundedKeywords)) {
            requestFocus(new LocalizedValidationException(new LinkAssistantStringKey(strings[0]), view));

            return;
        }

        view.getTopicCompetitorsSuggesterPanelView().setKeywords(new ArrayList<>(keywords));
    }

    /**
     * Creates a fresh settings object on each call, so choices made in the dialogs but never
     * collected are dropped by the next refresh. The keyword list is passed through as returned by
     * getKeywords.
     */
    private void copySettings(NicheCompetitorsSettings settings) {
        savedSettings = new NicheCompetitorsSettings();

        savedSettings.setUrl(settings.getUrl());
        savedSettings.setKeywords(settings.getKeywords());
        savedSettings.setCountry(settings.getCountry());
        savedSettings.setDeviceType(settings.getDeviceType());
        savedSettings.setMethodType(settings.getMethodType());
        savedSettings.setRankType(settings.getRankType());
        savedSettings.setScopeType(settings.getScopeType());
    }

    /**
     * Opens the country chooser anchored to its button, preselecting the working value. The dialog
     * is as wide as the button and has a scaled fixed height.
     */
    private void onCountryClick() {
        ChooseCountryDialogController countryDialogController = createDialog(ChooseCountryDialogController.class);
        countryDialogController.setItems(RankingKeywordsSuggesterSettings.COUNTRY_IDS);

        countryDialogController.setSelectedItem(savedSettings.getCountry());
        countryDialogController.setDialogSize(new Dimension(view.getTopicCompetitorsSettingsPanelView().getCountryButton().getWidth(), ScalingUtil.int_SC(270)));
        countryDialogController.show(view.getTopicCompetitorsSettingsPanelView().getCountryButton(), result -> {

            // A result of 0 is the only case that accepts the choice. Only then are the button
            // label and savedSettings updated together; any other result leaves both unchanged.
            if (result.intValue() == 0) {
                String selectedItem = countryDialogController.getSelectedItem();
                view.getTopicCompetitorsSettingsPanelView().getCountryButton().setValue(selectedItem);
                savedSettings.setCountry(selectedItem);
            }
        });
    }

    /**
     * Device type chooser: same flow as the country chooser, listing every DeviceType value.
     */
    private void onDeviceTypeClick() {
        ChooseDeviceTypeDialogController deviceTypeDialogController = createDialog(ChooseDeviceTypeDialogController.class);
        deviceTypeDialogController.setItems(DeviceType.values());

        deviceTypeDialogController.setSelectedItem(savedSettings.getDeviceType());
        deviceTypeDialogController.setDialogSize(new Dimension(view.getTopicCompetitorsSettingsPanelView().getDeviceTypeButton().getWidth(),  ScalingUtil.int_SC(100)));
        deviceTypeDialogController.show(view.getTopicCompetitorsSettingsPanelView().getDeviceTypeButton(), result -> {
            if (result.intValue() == 0) {
                DeviceType selectedItem = deviceTypeDialogController.getSelectedItem();
                view.getTopicCompetitorsSettingsPanelView().getDeviceTypeButton().setValue(selectedItem);
                savedSettings.setDeviceType(selectedItem);
            }
        });
    }

    /**
     * Rank type chooser: same flow, listing every RankType value.
     */
    private void onRankTypeClick() {
        ChooseRankTypeDialogController rankTypeDialogController = createDialog(ChooseRankTypeDialogController.class);
        rankTypeDialogController.setItems(RankType.values());

        rankTypeDialogController.setSelectedItem(savedSettings.getRankType());
        rankTypeDialogController.setDialogSize(new Dimension(view.getTopicCompetitorsSettingsPanelView().getRankTypeButton().getWidth(),  ScalingUtil.int_SC(160)));
        rankTypeDialogController.show(view.getTopicCompetitorsSettingsPanelView().getRankTypeButton(), result -> {
            if (result.intValue() == 0) {
                RankType selectedItem = rankTypeDialogController.getSelectedItem();
                view.getTopicCompetitorsSettingsPanelView().getRankTypeButton().setValue(selectedItem);
                savedSettings.setRankType(selectedItem);
            }
        });
    }

    /**
     * Scope chooser: same flow, but it offers only ScopeType.commonTypes() rather than all values.
     */
    private void onScopeTypeClick() {
        ChooseScopeTypeDialogController scopeTypeDialogController = createDialog(ChooseScopeTypeDialogController.class);
        scopeTypeDialogController.setItems(ScopeType.commonTypes());

        scopeTypeDialogController.setSelectedItem(savedSettings.getScopeType());
        scopeTypeDialogController.setDialogSize(new Dimension(view.getTopicCompetitorsSettingsPanelView().getScopeTypeButton().getWidth(), ScalingUtil.int_SC(128)));
        scopeTypeDialogController.show(view.getTopicCompetitorsSettingsPanelView().getScopeTypeButton(), result -> {
            if (result.intValue() == 0) {
                ScopeType selectedItem = scopeTypeDialogController.getSelectedItem();
                view.getTopicCompetitorsSettingsPanelView().getScopeTypeButton().setValue(selectedItem);
                savedSettings.setScopeType(selectedItem);
            }
        });
    }

    @Override
    protected ProspectingMethodService<NicheCompetitorsSettings> getService() {
        return ((LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getProspectingService().getTopTopicCompetitorsService();
    }

    private static ValidationException unwrap(final ValidationException e) {
        return e;
    }

    /**
     * Two-entry table of message keys used by handleSuggestion: index 0 when no new keyword was
     * added, index 1 when nothing was found.
     */
    private static final String[] strings;

    // Decodes the packed string table.
    static {
        final String[] decoded = new String[2];
        int index = 0;
        final String packed = "";
        final int packedLength = "".length();
        char chunkLength = '8';
        int offset = -1;
        while (true) {
            ++offset;
            // Each pass takes the next chunk of chunkLength characters from packed. If the chunk
            // would run past the end, an empty array is used instead.
            final char[] chars = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "").toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 7) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 28;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 63;
                        break;
                    case 4:
                        key = 10;
                        break;
                    case 5:
                        key = 52;
                        break;
                    default:
                        key = 36;
                        break;
                }
                // Each character is XORed with a value derived from a key chosen by its position
                // modulo 7, so the key sequence repeats every seven characters.
                chars[position] = (char) (chars[position] ^ (62 ^ key));
                position++;
            }
            decoded[index++] = new String(chars).intern();
            // After a chunk is used, offset moves past it, and the character found there gives the
            // length of the following chunk. The loop stops once offset reaches packedLength.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        // The array is published to the static field only after the loop has filled it.
        strings = decoded;
    }
}
