/*
 * Acts as the wizard step where the user picks which search engines an import will use, hosting an
 * ImportSelectSearchEnginesPanelController inside this container controller. The two acceptors
 * fixed at construction are handed out unchanged, while every search-engine list query or edit is
 * passed on to a UseSearchEngineListInfoProvider that refreshData looks up. refreshData must
 * therefore run before any of those list methods, because until then the provider field is null.
 * The step advances to ImportLimitSearchEnginePanelController and names
 * LinkAssistantUseSearchEnginesDialogController as the dialog for choosing engines.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.project.controllers.props.LinkAssistantUseSearchEnginesDialogController;

import java.util.List;

import javax.swing.border.Border;

/**
 * Implements the three provider interfaces itself, so the hosted panel can query this controller
 * for engine lists, acceptors and the dialog class.
 */
public abstract class ImportSelectSearchEnginesWizardPanelController extends ContainerWizardPanelController<ImportSelectSearchEnginesPanelController> implements UseSearchEngineListInfoProvider, SelectSearchEngineDialogClassProvider, SearchEngineAcceptorProvider {

    /**
     * Both acceptors are assigned only in the constructor and are returned as given, with no null
     * check or copy.
     */
    private SearchEngineAcceptor searchEngineAcceptor;
    private SearchEngineAcceptor preferredSearchEngineAcceptor;

    /**
     * Stays null until refreshData runs; each list and add/remove method below dereferences it and
     * would throw NullPointerException before then.
     */
    private UseSearchEngineListInfoProvider useSearchEngineListInfoProvider;

    private static final String infoHeaderKey;

    static {
        // decodes the obfuscated header string key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask cycles through seven values by index modulo 7, and each char is XORed with
            // a constant combined with that mask.
            switch (index % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 72;
                    break;
                case 4:
                    mask = 75;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 20;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (69 ^ mask));
            index++;
        }
        // The interned result is read only when the info header key set is built.
        infoHeaderKey = new String(chars).intern();
    }

    protected ImportSelectSearchEnginesWizardPanelController(SearchEngineAcceptor searchEngineAcceptor, SearchEngineAcceptor preferredSearchEngineAcceptor) {
        // The container superclass receives the class of the panel controller it hosts.
        super(ImportSelectSearchEnginesPanelController.class);

        this.searchEngineAcceptor = searchEngineAcceptor;
        this.preferredSearchEngineAcceptor=preferredSearchEngineAcceptor;
    }

    protected void refreshData() {
        // The provider is looked up again on every refresh, so later delegate calls use whatever
        // getProvider returns at that point.
        useSearchEngineListInfoProvider = getProvider(UseSearchEngineListInfoProvider.class);
    }

    /**
     * This and the following list methods forward directly to the looked-up provider, so their
     * results and side effects are the provider's own.
     */
    public List<SearchEngineType> getUseSearchEngineList() {
        return useSearchEngineListInfoProvider.getUseSearchEngineList();
    }

    public List<SearchEngineType> getRegionSearchEngineList() {
        return useSearchEngineListInfoProvider.getRegionSearchEngineList();
    }

    public void addCustomSE(SearchEngineType se) {
        useSearchEngineListInfoProvider.addCustomSE(se);
    }

    public void removeCustomSE(SearchEngineType se) {
        useSearchEngineListInfoProvider.removeCustomSE(se);
    }

    public void addUsedSE(SearchEngineType se) {
        useSearchEngineListInfoProvider.addUsedSE(se);
    }

    public void setAllUsedSE(Iterable<SearchEngineType> list) {
        useSearchEngineListInfoProvider.setAllUsedSE(list);
    }

    public void removeUsedSE(SearchEngineType se) {
        useSearchEngineListInfoProvider.removeUsedSE(se);
    }

    @Override
    public SearchEngineAcceptor getSearchEngineAcceptor() {
        return searchEngineAcceptor;
    }

    public SearchEngineAcceptor getPreferredSearchEngineAcceptor()
    {
        return preferredSearchEngineAcceptor;
    }

    /**
     * The declared return type is narrowed to the project's dialog controller, which the
     * select-engine dialog is opened with.
     */
    @Override
    public Class<LinkAssistantUseSearchEnginesDialogController> getSelectSEDialogClass() {
        return LinkAssistantUseSearchEnginesDialogController.class;
    }

    /**
     * The step after engine selection is always the search-engine limit panel.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return ImportLimitSearchEnginePanelController.class;
    }

    public Border getShowBorder() {
        return THICK_BOTTOM_BORDER;
    }

    /**
     * A new key set is built on each call, wrapping the static header key in an ImportStringKey.
     */
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(infoHeaderKey));
    }
}
