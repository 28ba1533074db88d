/*
 * Picks the converter that moves a metric range filter's enabled flag and its left and right
 * bounds between the settings model and its storage bean. getConverter builds a new converter on
 * every call. The domain rank and organic traffic converters are written inline, and the in-link
 * rank case hands out InLinkRankDataConverter. The result is a raw DataConverter, so the caller
 * must pass types that fit the key it asked for.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.data.model.prospecting.filtering.DomainInLinkRankFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.OrganicTrafficFilterSettings;
import com.calnobex.linkexchange.data.prospecting.DomainInLinkRankFilterStorageSettings;
import com.calnobex.linkexchange.data.prospecting.OrganicTrafficFilterStorageSettings;

/** The converter of each metric range filter between its model and its stored bean. */
public final class MetricFilterSettingsDataConverterFactory {
    /**
     * Private, so no instance can be made from outside; only the static method is reachable.
     */
    private MetricFilterSettingsDataConverterFactory() {
    }

    @SuppressWarnings("rawtypes")
    public static DataConverter getConverter(DataConverterKey key) {
        // A null key throws NullPointerException here, as any switch on an enum does. Any key not
        // named below falls to the organic traffic converter.
        switch (key) {
            case IN_LINK_RANK:
                return new InLinkRankDataConverter();
            case DOMAIN_IN_LINK_RANK:
                return new DataConverter<DomainInLinkRankFilterSettings, DomainInLinkRankFilterStorageSettings>() {
                    @Override
                    public DomainInLinkRankFilterSettings toModel(DomainInLinkRankFilterStorageSettings storage) {
                        // Copies the three stored values as they are: a bean holding true, 10 and
                        // 50 gives a model enabled from 10 to 50.
                        return new DomainInLinkRankFilterSettings(storage.isEnabled(), storage.getLeftValue(), storage.getRightValue());
                    }

                    @Override
                    public void toStorage(DomainInLinkRankFilterSettings model, DomainInLinkRankFilterStorageSettings storage) {
                        // Writes into the bean passed in rather than making one, so the caller
                        // keeps and saves it.
                        storage.setEnabled(model.isEnabled());
                        storage.setLeftValue(model.getLeftValue());
                        storage.setRightValue(model.getRightValue());
                    }
                };
            default:
                return new DataConverter<OrganicTrafficFilterSettings, OrganicTrafficFilterStorageSettings>() {
                    @Override
                    public OrganicTrafficFilterSettings toModel(OrganicTrafficFilterStorageSettings storage) {
                        return new OrganicTrafficFilterSettings(storage.isEnabled(), storage.getLeftValue(), storage.getRightValue());
                    }

                    @Override
                    public void toStorage(OrganicTrafficFilterSettings model, OrganicTrafficFilterStorageSettings storage) {
                        storage.setEnabled(model.isEnabled());
                        storage.setLeftValue(model.getLeftValue());
                        storage.setRightValue(model.getRightValue());
                    }
                };
        }
    }
}
