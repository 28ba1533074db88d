/*
 * Converts prospect filter settings between their storage form and their model form, in both
 * directions. toModel builds a new FilterSettings: it copies the top-metric filter, then for each
 * storage metric key asks MetricFilterSettingsDataConverterFactory for that metric's converter and
 * stores the result under the model key for the same metric. toStorage walks the model keys and
 * writes into storage objects that already exist instead of making new ones. The two MetricFilter
 * enums are mapped by explicit switches. A key or metric outside the three handled ones raises an
 * IllegalArgumentException whose message begins with a string from messages.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.data.model.prospecting.filtering.DomainInLinkRankFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.InLinkRankFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.MetricFilter;
import com.calnobex.linkexchange.data.model.prospecting.filtering.MetricWrappedKey;
import com.calnobex.linkexchange.data.model.prospecting.filtering.OrganicTrafficFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TopMetricFilterSettings;
import com.calnobex.linkexchange.data.prospecting.FilterStorageSettings;
import com.calnobex.linkexchange.data.prospecting.MetricFilterMap;
import com.calnobex.linkexchange.data.prospecting.MetricWrappedStorageKey;
import com.calnobex.linkexchange.data.prospecting.TopMetricFilterStorageSettings;

/**
 * Has no fields of its own; all state it reads or writes belongs to the argument objects, the
 * static messages array or the converter factory.
 */
public class FilterSettingsDataConverter implements DataConverter<FilterSettings, FilterStorageSettings> {

    public FilterSettingsDataConverter() {
    }

    @Override
    public FilterSettings toModel(final FilterStorageSettings storageSettings) {
        final FilterSettings model = new FilterSettings();
        model.setTopMetricFilterSettings(convertTopMetricFilter(storageSettings.getTopMetricFilterSettings()));
        final MetricFilterMap storageMetricFilterMap = storageSettings.getMetricFilterMap();
        // The loop covers every storage key constant, so a constant added to
        // MetricWrappedStorageKey without its own branch makes every toModel call fail in the else
        // branch.
        for (final MetricWrappedStorageKey key : MetricWrappedStorageKey.values()) {
            if (key == MetricWrappedStorageKey.DOMAIN_IN_LINK_RANK) {
                // The converter's result is cast to the concrete model type, so a factory that
                // maps this key to a converter for another type fails here with
                // ClassCastException.
                final DomainInLinkRankFilterSettings metricFilterSettings = (DomainInLinkRankFilterSettings) MetricFilterSettingsDataConverterFactory.getConverter(DataConverterKey.DOMAIN_IN_LINK_RANK).toModel(storageMetricFilterMap.get(MetricWrappedStorageKey.DOMAIN_IN_LINK_RANK));
                model.putMetricSettings(MetricWrappedKey.DOMAIN_IN_LINK_RANK, metricFilterSettings);
            } else if (key == MetricWrappedStorageKey.IN_LINK_RANK) {
                final InLinkRankFilterSettings metricFilterSettings = (InLinkRankFilterSettings) MetricFilterSettingsDataConverterFactory.getConverter(DataConverterKey.IN_LINK_RANK).toModel(storageMetricFilterMap.get(MetricWrappedStorageKey.IN_LINK_RANK));
                model.putMetricSettings(MetricWrappedKey.IN_LINK_RANK, metricFilterSettings);
            } else if (key == MetricWrappedStorageKey.ORGANIC_TRAFFIC){
                final OrganicTrafficFilterSettings metricFilterSettings = (OrganicTrafficFilterSettings) MetricFilterSettingsDataConverterFactory.getConverter(DataConverterKey.ORGANIC_TRAFFIC).toModel(storageMetricFilterMap.get(MetricWrappedStorageKey.ORGANIC_TRAFFIC));
                model.putMetricSettings(MetricWrappedKey.ORGANIC_TRAFFIC, metricFilterSettings);
            } else {
                // Uses messages[1] as the prefix, followed by the key's metric filter.
                throw new IllegalArgumentException(messages[1] + key.getMetricFilter());
            }
        }

        return model;
    }

    @Override
    public void toStorage(final FilterSettings prospectFilterSettings, final FilterStorageSettings storageSettings) {
        // The top-metric settings are copied into the storage object that storageSettings already
        // holds, so that object must be non-null.
        copyTopMetricFilter(prospectFilterSettings.getTopMetricFilterSettings(), storageSettings.getTopMetricFilterSettings());
        final MetricFilterMap storageMetricFilterMap = storageSettings.getMetricFilterMap();
        // Mirrors toModel but is driven by the model keys; each storage entry is updated in place
        // by its converter.
        for (final MetricWrappedKey key : MetricWrappedKey.values()) {
            if (key == MetricWrappedKey.DOMAIN_IN_LINK_RANK) {
                // The converter is held as a raw DataConverter, so the compiler does not check
                // that the model settings and storage entry match its types; a mismatch shows up
                // only at run time.
                DataConverter converter = MetricFilterSettingsDataConverterFactory.getConverter(DataConverterKey.DOMAIN_IN_LINK_RANK);
                converter.toStorage(prospectFilterSettings.getMetricSettings(MetricWrappedKey.DOMAIN_IN_LINK_RANK),
                        storageMetricFilterMap.get(MetricWrappedStorageKey.DOMAIN_IN_LINK_RANK));
            } else if (key == MetricWrappedKey.IN_LINK_RANK) {
                DataConverter converter = MetricFilterSettingsDataConverterFactory.getConverter(DataConverterKey.IN_LINK_RANK);
                converter.toStorage(prospectFilterSettings.getMetricSettings(MetricWrappedKey.IN_LINK_RANK),
                        storageMetricFilterMap.get(MetricWrappedStorageKey.IN_LINK_RANK));
            } else if (key == MetricWrappedKey.ORGANIC_TRAFFIC) {
                DataConverter converter = MetricFilterSettingsDataConverterFactory.getConverter(DataConverterKey.ORGANIC_TRAFFIC);
                converter.toStorage(prospectFilterSettings.getMetricSettings(MetricWrappedKey.ORGANIC_TRAFFIC),
                        storageMetricFilterMap.get(MetricWrappedStorageKey.ORGANIC_TRAFFIC));
            } else {
                // Uses messages[0], the same prefix as the two enum switches.
                throw new IllegalArgumentException(messages[0] + key.getMetricFilter());
            }
        }
    }

    /**
     * Builds a new model object field by field: the enabled flag and limit are copied directly,
     * and the metric enum is mapped by fromStorageMetricFilter.
     */
    private static TopMetricFilterSettings convertTopMetricFilter(final TopMetricFilterStorageSettings storageSettings) {
        final TopMetricFilterSettings model = new TopMetricFilterSettings();
        model.setEnabled(storageSettings.isEnabled());
        model.setLimit(storageSettings.getLimit());
        model.setMetricFilter(fromStorageMetricFilter(storageSettings.getMetricFilter()));
        return model;
    }

    private static MetricFilter fromStorageMetricFilter(final com.calnobex.linkexchange.data.prospecting.MetricFilter storageMetricFilter) {
        // A null storage metric makes the switch throw NullPointerException before any case is
        // tried.
        switch (storageMetricFilter) {
            case DOMAIN_IN_LINK_RANK:
                return MetricFilter.DOMAIN_IN_LINK_RANK;
            case IN_LINK_RANK:
                return MetricFilter.IN_LINK_RANK;
            case ORGANIC_TRAFFIC:
                return MetricFilter.ORGANIC_TRAFFIC;
            default:
                // Reached only when the storage enum has a constant with no case above.
                throw new IllegalArgumentException(messages[0] + storageMetricFilter);
        }
    }

    /**
     * Writes into the storage object it is given; nothing new is allocated.
     */
    private static void copyTopMetricFilter(final TopMetricFilterSettings settings, final TopMetricFilterStorageSettings storageSettings) {
        storageSettings.setEnabled(settings.isEnabled());
        storageSettings.setMetricFilter(toModelMetricFilter(settings.getMetricFilter()));
        storageSettings.setLimit(settings.getLimit());
    }

    /**
     * Despite its name, maps a model MetricFilter to the storage constant of the same name, the
     * inverse of fromStorageMetricFilter.
     */
    private static com.calnobex.linkexchange.data.prospecting.MetricFilter toModelMetricFilter(final MetricFilter metricFilter) {
        switch (metricFilter) {
            case DOMAIN_IN_LINK_RANK:
                return com.calnobex.linkexchange.data.prospecting.MetricFilter.DOMAIN_IN_LINK_RANK;
            case IN_LINK_RANK:
                return com.calnobex.linkexchange.data.prospecting.MetricFilter.IN_LINK_RANK;
            case ORGANIC_TRAFFIC:
                return com.calnobex.linkexchange.data.prospecting.MetricFilter.ORGANIC_TRAFFIC;
            default:
                throw new IllegalArgumentException(messages[0] + metricFilter);
        }
    }


    /**
     * Two message prefixes filled in by the static initializer; index 0 serves toStorage and both
     * enum switches, index 1 serves toModel.
     */
    private static final String[] messages;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first part's length is fixed here; each later length is read from the char that
        // follows the previous part.
        char partLength = '\u001a';
        int offset = -1;

        // each part is XOR-decoded; the length of the next part follows the current one
        while (!encoded.isEmpty()) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 115;
                        break;

                    case 1:
                        key = 65;
                        break;

                    case 2:
                        key = 44;
                        break;

                    case 3:
                        key = 76;
                        break;

                    case 4:
                        key = 34;
                        break;

                    case 5:
                        key = 65;
                        break;

                    default:
                        key = 80;
                        break;
                }
                // The mask for each char is 88 combined with a key chosen by the char's position
                // modulo 7.
                chars[index] = (char) (chars[index] ^ (88 ^ key));
                index++;
            }

            // decoded has room for exactly two parts, so a third would throw
            // ArrayIndexOutOfBoundsException.
            decoded[count++] = new String(chars).intern();
            // offset moves past the part just read; if the end has not been reached, the char at
            // offset holds the next part's length, and the offset++ at the top of the loop then
            // skips over it.
            if ((offset += partLength) >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        messages = decoded;
    }

}
