/*
 * Mutable holder of keyword planner settings: language, countries and network are filled through
 * the nested Builder, and the account only afterwards through setMccAccount.
 */
package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.collectors.keyword.api.settings.NetworkTargeting;
import com.calnobex.commons.io.searchengine.captcha.GoogleAdsMccAccount;

import java.util.List;

public class GoogleAdsSuggesterSettingsImpl implements GoogleAdsSuggesterSettings {
    private GoogleAdsMccAccount mccAccount;
    private String languageId;
    private List<String> countryIds;
    private NetworkTargeting networkTargeting;

    @Override
    public GoogleAdsMccAccount getMccAccount() {
        return mccAccount;
    }

    @Override
    public void setMccAccount(GoogleAdsMccAccount account) {
        mccAccount = account;
    }

    @Override
    public String getLanguageId() {
        return languageId;
    }

    @Override
    public List<String> getCountryIds() {
        return countryIds;
    }

    @Override
    public NetworkTargeting getNetworkTargeting() {
        return networkTargeting;
    }

    /**
     * Writes straight into one instance, so build returns that same object each time, and setters
     * called after build change settings already handed out; fields never set stay null.
     */
    public static class Builder {
        private final GoogleAdsSuggesterSettingsImpl settings = new GoogleAdsSuggesterSettingsImpl();

        /**
         * The list is stored as given, not copied.
         */
        public Builder setCountryIds(List<String> countryIds) {
            settings.countryIds = countryIds;
            return this;
        }

        public Builder setLanguageId(String languageId) {
            settings.languageId = languageId;
            return this;
        }

        public Builder setType(NetworkTargeting networkTargeting) {
            settings.networkTargeting = networkTargeting;
            return this;
        }

        public GoogleAdsSuggesterSettingsImpl build() {
            return settings;
        }
    }
}
