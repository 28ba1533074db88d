/*
 * Lays out the one-step top guest posts search form: a keywords chip field with a suggestions
 * link, a search engine chooser with a link to manage engines, and a tags chip field, each under a
 * bold heading. The view only builds and exposes these components; a controller reaches them
 * through the getters and wires up the clicks and values. doSilenceKeywordsValidate adds a check
 * on focus loss that marks an empty keywords field.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.GenericObjectButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.modules.prospecting.view.SearchMethodPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/** The top guest posts search in one step: keywords (with suggestions), the search engine and the prospects' tags. */
public class AdvancedSearchTopGuestOneStepPanelView extends LocalizedForm {
    private final VerticalChipTextField keywordsField;
    private final VerticalChipTextField tagsField;
    private final LocalizedClickableLabel suggestionsButton;
    private final LocalizedClickableLabel manageSearchEnginesButton;
    private final GenericObjectButton<SearchEngineType> chooseSearchEngineButton;

    public AdvancedSearchTopGuestOneStepPanelView() {
        // Columns: two growing columns with a 10dlu gap between them. Rows: content sits on the
        // odd rows 1 to 15, with 4dlu gaps inside a section and 14dlu gaps between the three
        // sections.
        super("f:p:g, 10dlu, f:p:g", "p, 4dlu, p, 4dlu, p, 14dlu, p, 4dlu, p, 4dlu, p, 14dlu, p, 4dlu, p", false);
        setBorder(BorderFactory_SC.emptyBorder_SC(28, 24, 0, 24));
        setBackground(SearchMethodPanelView.BACKGROUND);

        // The insertion-ordered LinkedHashMap keeps keywords in the order they are entered. Its
        // limit argument is Integer.MAX_VALUE, where the tags field gets 100.
        keywordsField = new VerticalChipTextField(new LinkAssistantStringKey("prospecting.topGuest.keywords.placeholder"),
                ColorUtil.CHIP_COLOR_LIGHT_GREEN, ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN,
                SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2, Integer.MAX_VALUE, LinkedHashMap::new);
        UiUtil.setAllSizes(keywordsField, ScalingUtil.dimension_SC(550, 130));
        suggestionsButton = new LocalizedClickableLabel(new LinkAssistantStringKey("prospecting.topGuest.suggestions"));

        chooseSearchEngineButton = new GenericObjectButton.Builder<SearchEngineType>()
                .dynamicGrow()
                .height(32)
                .localizationFactory(AdvancedSearchTopGuestOneStepPanelView::searchEngineKey)
                .build();
        manageSearchEnginesButton = new LocalizedClickableLabel(new LinkAssistantStringKey("prospecting.topGuest.manageSearchEngines"));

        // The TreeMap ordered by compareToIgnoreCase keeps tags sorted without regard to case. It
        // also treats tags that differ only in case, such as "Blog" and "blog", as the same key.
        tagsField = new VerticalChipTextField(new LinkAssistantStringKey("prospecting.topGuest.tags.placeholder"),
                new Color(255, 233, 200), new Color(255, 243, 224), SVGColor.TAG_CROSS, SVGColor.TAG_CROSS_HOVER, 100,
                () -> new TreeMap<>(String::compareToIgnoreCase));
        UiUtil.setAllSizes(tagsField, ScalingUtil.dimension_SC(550, 80));

        addBoldLabel("prospecting.topGuest.keywords", 1);
        // Fields and headings span all three columns, while the suggestions and manage links sit
        // only in column 1.
        add(keywordsField, cc.xyw(1, 3, 3));
        add(suggestionsButton, cc.xy(1, 5));
        addBoldLabel("prospecting.topGuest.searchEngine", 7);
        add(chooseSearchEngineButton, cc.xyw(1, 9, 3));
        add(manageSearchEnginesButton, cc.xy(1, 11));
        addBoldLabel("prospecting.topGuest.tags", 13);
        add(tagsField, cc.xyw(1, 15, 3));
    }

    private void addBoldLabel(String key, int row) {
        LocalizedLabel label = new LocalizedLabel(new LinkAssistantStringKey(key));
        FontUtil.setBold(label);
        add(label, cc.xyw(1, row, 3));
    }

    private static StringKey searchEngineKey(SearchEngineType type) {
        // String concatenation binds tighter than the ternary, so the null check guards the whole
        // expression. A null engine shows as an empty text; otherwise the label is the name with
        // the country in brackets, for example "Google (United States)".
        return new FixedValueStringKey(type == null ? "" : type.getName() + " (" + type.getCountry().getName() + ")");
    }

    /** Marks the keywords field when the user leaves it empty. */
    public void doSilenceKeywordsValidate() {
        // Each call registers one more listener, so calling this twice adds two. The error is only
        // set here, never cleared, so clearing it is left to other code.
        keywordsField.addInnerFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent focusEvent) {
                if (keywordsField.getChipStrings().isEmpty()) {
                    keywordsField.setError(true);
                }
            }
        });
    }

    public VerticalChipTextField getKeywordsField() {
        return keywordsField;
    }

    public VerticalChipTextField getTagsField() {
        return tagsField;
    }

    public LocalizedClickableLabel getSuggestionsButton() {
        return suggestionsButton;
    }

    public LocalizedClickableLabel getManageSearchEnginesButton() {
        return manageSearchEnginesButton;
    }

    /**
     * The button's labels come from searchEngineKey, which is set as its localization factory.
     */
    public GenericObjectButton<SearchEngineType> getChooseSearchEngineButton() {
        return chooseSearchEngineButton;
    }
}
