/*
 * Builds the first page of a new-project wizard, where the user enters a site address, picks a
 * country and language and edits a negative-keyword list. Each key release restarts a 500 ms
 * one-shot timer, and when it fires the country is guessed from the address's top-level domain,
 * until the user picks a different country by hand. validate checks the address locally, then runs
 * a URL check and a competitor lookup in succession inside a dialog, keeping the checked URL and
 * up to ten competitor URLs. collectData then passes everything to
 * LinkAssistantNewProjectDialogController, so it must follow a successful validate; released
 * resets the state for the next use.
 */
package com.calnobex.linkexchange.modules.project.controllers.newwizard;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.tasks.CheckURLWithHttpsAndHttp;
import com.calnobex.commons.application.views.CountryWrapper;
import com.calnobex.commons.application.views.searchengines.GoogleInterfaceLanguagesComboBoxModel;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchEngineDescriptor;
import com.calnobex.commons.suggesters.competitor.api.data.DomainCompetitorSuggesterResult;
import com.calnobex.commons.suggesters.competitor.api.data.DomainSuggestedCompetitor;
import com.calnobex.commons.suggesters.competitor.api.data.SuggestedCompetitor;
import com.calnobex.commons.suggesters.competitor.api.settings.DeviceType;
import com.calnobex.commons.suggesters.competitor.api.settings.RankType;
import com.calnobex.commons.suggesters.competitor.api.settings.ScopeType;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantNewProjectPanelView;
import com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying.DomainSuggesterOperation;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Timer;

public class LinkAssistantNewProjectPanelController extends PanelController {

    private static final String[] STRINGS;

    /**
     * Distinct country ids of the search engines accepted as SUPPORTED_DIRECT, computed once at
     * class load; it fills the country selector and limits auto-detection, so a domain whose
     * country is not in it leaves the selection alone.
     */
    private static final List<String> supportedCountryIds;

    static {
        String[] strings = new String[4];
        int count = decodeStrings("", 2, 92, strings, 0);
        decodeStrings("", 2, 87, strings, count);
        STRINGS = strings;
        supportedCountryIds = SearchEngineList.getInstance()
                .getAcceptedSearchEngineTypes(SearchEngineAcceptor.SUPPORTED_DIRECT)
                .stream().map(SearchEngineType::getDescriptor)
                .map(SearchEngineDescriptor::getCountryId)
                .distinct()
                .collect(Collectors.toList());
    }

    private LinkAssistantNewProjectPanelView view;
    /**
     * Becomes true once the user selects a country other than the current one; from then on
     * autoDetectCountry returns early, and only released clears it.
     */
    private boolean countryLocked = false;
    private String countryId = STRINGS[1];
    private String languageId = STRINGS[3];
    private List<String> toxicKeywords = new ArrayList<>();
    /**
     * Created in initController; the domain field's key listener restarts it, so it has to exist
     * before the first key is released.
     */
    private Timer domainChangeTimer;
    /**
     * Stays empty until validate completes; a failed validate leaves the previous value in place.
     */
    private List<String> competitors = Collections.emptyList();
    /**
     * Set only by validate, after the URL check passes; collectData asserts it is non-null, and
     * released does not clear it.
     */
    private UnicodeURL checkedUrl;

    @Override
    protected LocalizedPanel createView() {
        view = new LinkAssistantNewProjectPanelView();

        // Only supported countries are offered, ordered by Country::compare rather than by id.
        List<Country> countries = supportedCountryIds.stream()
                .map(Country::getCountry)
                .sorted(Country::compare)
                .collect(Collectors.toList());

        view.getCountrySelector().setData(true, countries);
        view.getCountrySelector().setSelectedItem(Country.getCountry(STRINGS[2]));
        view.getCountrySelector().addActionListener(
                ErrorProofActionListener.newInstance(() -> selectCountry((Country) view.getCountrySelector().getSelectedItem())));

        List<String> languages = Arrays.stream(GoogleInterfaceLanguagesComboBoxModel.INTERFACE_LANGUAGES)
                .sorted()
                .collect(Collectors.toList());

        view.getLanguageSelector().setData(true, languages);
        view.getLanguageSelector().setSelectedItem(STRINGS[0]);
        view.getLanguageSelector().addActionListener(
                ErrorProofActionListener.newInstance(() -> selectLanguage((String) view.getLanguageSelector().getSelectedItem())));

        view.getToxicKeywordsButton().addActionListener(
                ErrorProofActionListener.newInstance(this::editNegativeKeywords));

        // Restarting on every key release debounces detection: typing ten characters in quick
        // succession gives one detection, 500 ms after the last key.
        view.getDomainField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                domainChangeTimer.restart();
            }
        });
        // Gaining focus passes true to clear the invalid mark, and losing focus normalizes the
        // text and passes false when it cannot be parsed or fails the URL pattern.
        view.getDomainField().addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                view.invalidDomainField(true);
            }

            @Override
            public void focusLost(FocusEvent e) {
                // When the text parses, it is rewritten as the Unicode string of the parsed URL,
                // so the pattern check below and later validation see that normalized form.
                UnicodeURL unicodeURL = toHttpsUrl(view.getDomainField().getText());
                if (unicodeURL != null) {
                    view.getDomainField().setText(unicodeURL.toUnicodeString());
                }
                if (unicodeURL == null || !isValidDomain(unicodeURL.toUnicodeString())) {
                    view.invalidDomainField(false);
                }
            }
        });

        return view;
    }

    @Override
    protected void initController() {
        // Not repeating, so each burst of typing produces a single autoDetectCountry call after
        // 500 ms of quiet.
        domainChangeTimer = new Timer(500, e -> autoDetectCountry());
        domainChangeTimer.setRepeats(false);
    }

    @Override
    protected void refreshData() throws Exception {
        // Clears the mark and the text, then shows the stored language (by its display name) and
        // country.
        view.invalidDomainField(true);
        view.getDomainField().setText(null);
        view.getLanguageSelector().setSelectedItem(CountryWrapper.getDisplayLanguage(languageId));
        view.getCountrySelector().setSelectedItem(Country.getCountry(countryId));
        UiUtil.requestFocus(view.getDomainField());
    }

    @Override
    protected void validate() throws ValidationException {
        // The pattern check runs before any network work, so a malformed address marks the field
        // and fails without opening the progress dialog.
        String domain = view.getDomainField().getText();
        if (!isValidDomain(domain)) {
            view.invalidDomainField(false);
            throw new LocalizedValidationException(null);
        }

        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        SingleOperationDialogController controller = (SingleOperationDialogController) createDialog(SingleOperationDialogController.class);

        CheckURLWithHttpsAndHttp checkURLHttps = new CheckURLWithHttpsAndHttp(connectionSettings, domain, controller);

        CompetitorCollector competitorCollector = new CompetitorCollector();
        // The lookup is fixed to desktop, subdomain scope and top-20 ranks, uses the country
        // chosen at this moment, and is given the https form of the raw text rather than the URL
        // the check settles on; its result goes into competitorCollector.
        DomainSuggesterOperation domainSuggesterOperation = new DomainSuggesterOperation(connectionSettings, applicationController.getParametersService().getTokenStoreService().getSpsTokenHolder(), applicationController.getServerRequestInfo(), DeviceType.DESKTOP,
                                                                                         countryId, ScopeType.SUBDOMAIN, RankType.TOP_20, toHttpsUrl(domain), competitorCollector);

        // The composite runs the URL check first and the competitor lookup second, in one progress
        // dialog.
        SuccesiveCompositeOperation competitorsOperation = new SuccesiveCompositeOperation(IStringKey.EMPTY) {
            {
                addSubOperation(checkURLHttps);
                addSubOperation(domainSuggesterOperation);
            }
        };

        controller.show(competitorsOperation);

        // Results are read as soon as show returns; an address that fails the live check is
        // rejected here even though it passed the pattern.
        if (!checkURLHttps.isValidURL()) {
            throw new LocalizedValidationException(null);
        }
        checkedUrl = checkURLHttps.getUrl();

        competitors = competitorCollector.getCompetitorUrls();
    }

    @Override
    protected void released() {
        // Stopping the timer keeps a pending detection from firing after release; the rest returns
        // the fields to their starting values so a reopened wizard starts fresh.
        domainChangeTimer.stop();
        countryLocked = false;
        countryId = STRINGS[2];
        languageId = STRINGS[0];
        toxicKeywords = new ArrayList<>();
        competitors = Collections.emptyList();
    }

    @Override
    protected void collectData() {
        // The URL stored by validate, not the raw field text, becomes the project address.
        UnicodeURL projectUrl = checkedUrl; // the address that answered the check: over HTTP where HTTPS did not
        assert projectUrl != null;

        LinkAssistantNewProjectDialogController controller = (LinkAssistantNewProjectDialogController) getNotNullProvider(LinkAssistantNewProjectDialogController.class);
        controller.setProjectUrl(projectUrl);
        controller.setCountryId(countryId);
        controller.setLanguageId(languageId);
        controller.setToxicKeywords(toxicKeywords);
        controller.setCompetitors(competitors);
    }

    /**
     * Each early return leaves the current country and language untouched: a locked country, text
     * that does not parse, an empty top-level domain, or a country outside supportedCountryIds.
     */
    private void autoDetectCountry() {
        String domain = view.getDomainField().getText();
        if (countryLocked) {
            return;
        }

        UnicodeURL unicodeURL = toHttpsUrl(domain);
        if (unicodeURL == null) {
            return;
        }

        String tld = UnicodeURLUtil.getTld(unicodeURL);
        if (!StringUtil.isNotEmpty(tld)) {
            return;
        }

        // For a domain whose top-level domain maps through TldUtil to a supported country, that id
        // replaces countryId and the language is taken from COUNTRY_LANGUAGE_MAP for it, or the
        // default string when the map has no entry.
        String countryId = TldUtil.tldToCountryCode(tld);
        if (!supportedCountryIds.contains(countryId)) {
            return;
        }

        this.countryId = countryId;
        languageId = LinkAssistantNewProjectDialogController.COUNTRY_LANGUAGE_MAP.getOrDefault(this.countryId, STRINGS[0]);

        // countryId is stored before the selector changes, so if that change reaches
        // selectCountry, the ids match and countryLocked stays false.
        view.getLanguageSelector().setSelectedItem(languageId);
        view.getCountrySelector().setSelectedItem(Country.getCountry(this.countryId));
    }

    private void selectCountry(Country country) {
        if (country == null) {
            return;
        }

        // The compound assignment means a lock, once set, survives later selections that happen to
        // match the current id.
        countryLocked |= !country.getCountryID().equals(countryId); // chosen by the user, not by the detection
        countryId = country.getCountryID();
        view.getCountrySelector().setSelectedItem(Country.getCountry(country.getCountryID()));
    }

    private void selectLanguage(String languageId) {
        this.languageId = languageId;
        view.getLanguageSelector().setSelectedItem(CountryWrapper.getDisplayLanguage(languageId));
    }

    /**
     * The dialog starts from the current list; only a callback result of 0 replaces it with a copy
     * of the edited list, and any other result keeps the old one.
     */
    private void editNegativeKeywords() {
        NegativeKeywordsDialogController controller = (NegativeKeywordsDialogController) createDialog(NegativeKeywordsDialogController.class);
        controller.setNegativeKeywords(toxicKeywords);
        controller.show(view.getToxicKeywordsButton(), integer -> {
            if (integer == 0) {
                toxicKeywords = new ArrayList<>(controller.getNegativeKeywords());
            }
        });
    }

    /**
     * Returns null instead of throwing, and every caller treats null as an address that cannot be
     * parsed.
     */
    private static UnicodeURL toHttpsUrl(String str) {
        try {
            return UnicodeURLUtil.getURLHttps(str);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Null or empty text is rejected before the pattern is applied.
     */
    private static boolean isValidDomain(String str) {
        return StringUtil.isNotEmpty(str) && RegPatternUtil.isValidRegEx(RegPatternUtil.URL_REGEX_OPTIONAL_PROTOCOL, str);
    }

    // Decodes length-prefixed chunks of an encoded table into target, starting at index; returns the next free index
    private static int decodeStrings(String encoded, int firstLength, int key, String[] target, int index) {
        int length = firstLength;
        int position = 0;
        if (encoded.isEmpty()) {
            return target.length;
        }
        while (true) {
            // Takes the next chunk of length characters, starting at position.
            char[] chars = encoded.substring(position, position + length).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                // Each character is XORed with the key combined with a per-position value that
                // repeats every seven characters.
                chars[k] = (char) (chars[k] ^ (key ^ mask(k)));
            }
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= encoded.length()) {
                return index;
            }
            // After the first chunk, whose length is the firstLength argument, each chunk is
            // preceded by one character whose code gives its length.
            length = encoded.charAt(position);
            position++;
        }
    }

    /**
     * The seven values cycle by position, so positions 0 and 7 use the same value.
     */
    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 46;
            case 1:
                return 117;
            case 2:
                return 117;
            case 3:
                return 12;
            case 4:
                return 67;
            case 5:
                return 122;
            default:
                return 110;
        }
    }

    /**
     * Receives the competitor lookup's result and keeps the URLs of the strongest competitors;
     * when no result arrives the list stays empty.
     */
    private static class CompetitorCollector implements OperationResultAcceptor<DomainCompetitorSuggesterResult> {

        private List<String> competitorUrls = Collections.emptyList();

        @Override
        public void accept(DomainCompetitorSuggesterResult result) {
            // Sorting by intersection, largest first, then keeping 10 means that from 15
            // suggestions the 10 with the highest intersection remain, while 4 suggestions give 4
            // URLs.
            competitorUrls = result.getCompetitors().stream()
                    .sorted(Comparator.comparingDouble(DomainSuggestedCompetitor::getIntersection).reversed())
                    .limit(10)
                    .map(SuggestedCompetitor::getUrl)
                    .map(UnicodeURL::toUnicodeString)
                    .collect(Collectors.toList());
        }

        private List<String> getCompetitorUrls() {
            return competitorUrls;
        }
    }
}
