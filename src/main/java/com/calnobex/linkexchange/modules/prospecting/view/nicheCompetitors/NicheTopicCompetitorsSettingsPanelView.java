/*
 * Builds a two-by-two grid of bold labels over value buttons for country, device, ranking type and
 * scope. All four buttons share one builder setup, and getValueKey names their values. Countries
 * are strings shown by their display name; the other values are enum constants shown through
 * string keys.
 */
package com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors;

import com.calnobex.commons.gui.GenericObjectButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Locale;

/** Where the topic competitors are looked for: the country, the device, the rankings' depth and the scope. */
public class NicheTopicCompetitorsSettingsPanelView extends LocalizedForm {
    /**
     * Each button comes from button(), so all four share the same height, growth and value
     * labelling.
     */
    private final GenericObjectButton<String> countryButton = button();
    private final GenericObjectButton<DeviceType> deviceTypeButton = button();
    private final GenericObjectButton<RankType> rankTypeButton = button();
    private final GenericObjectButton<ScopeType> scopeTypeButton = button();

    public NicheTopicCompetitorsSettingsPanelView() {
        // Two growing columns 8dlu apart; labels sit in rows 1 and 5, buttons in rows 3 and 7,
        // with the other rows as gaps.
        super("f:p:g, 8dlu, f:p:g", "p, 4dlu, p, 10dlu, p, 4dlu, p", false);
        setOpaque(false);
        // Country and device fill the top row, rank and scope the bottom one, left column first.
        addSetting("prospecting.topicCompetitors.country", countryButton, 1, 1);
        addSetting("prospecting.topicCompetitors.device", deviceTypeButton, 3, 1);
        addSetting("prospecting.topicCompetitors.rank", rankTypeButton, 1, 5);
        addSetting("prospecting.topicCompetitors.scope", scopeTypeButton, 3, 5);
    }

    private static <T> GenericObjectButton<T> button() {
        // Buttons are 32 high and grow with their content, and each value's label comes from
        // getValueKey.
        return new GenericObjectButton.Builder<T>().dynamicGrow().height(32)
                .localizationFactory(NicheTopicCompetitorsSettingsPanelView::getValueKey).build();
    }

    private void addSetting(String key, GenericObjectButton<?> button, int column, int row) {
        LocalizedLabel label = new LocalizedLabel(new LinkAssistantStringKey(key));
        FontUtil.setBold(label);
        add(label, cc.xy(column, row));
        // The button goes two rows below its label, skipping the 4dlu gap row between them.
        add(button, cc.xy(column, row + 2));
    }

    /** The label of a setting's value: a country by its name, the others by their key. */
    public static StringKey getValueKey(Object value) {
        if (value instanceof String) {
            // A string is taken as a country code: a Locale with an empty language and that
            // country yields the country's name in the default locale, so "DE" shows as "Germany"
            // under an English locale.
            return new FixedValueStringKey(new Locale("", (String) value).getDisplayCountry());
        }
        // A null value shows as the empty key; any other value is cast to Enum and keyed by its
        // constant name under "prospecting.topicCompetitors.", and a value that is neither a
        // string nor an enum would throw ClassCastException.
        return value == null ? StringKey.EMPTY : new LinkAssistantStringKey("prospecting.topicCompetitors." + ((Enum<?>) value).name());
    }

    public GenericObjectButton<String> getCountryButton() {
        return countryButton;
    }

    public GenericObjectButton<DeviceType> getDeviceTypeButton() {
        return deviceTypeButton;
    }

    public GenericObjectButton<RankType> getRankTypeButton() {
        return rankTypeButton;
    }

    public GenericObjectButton<ScopeType> getScopeTypeButton() {
        return scopeTypeButton;
    }
}
