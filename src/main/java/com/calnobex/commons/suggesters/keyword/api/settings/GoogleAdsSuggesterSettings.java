/*
 * Read access to the keyword planner settings; setMccAccount is the only way to replace a value
 * through this interface.
 */
package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.collectors.keyword.api.settings.NetworkTargeting;
import com.calnobex.commons.io.searchengine.captcha.GoogleAdsMccAccount;

import java.util.List;

/** The keyword planner's account, language, countries and network. */
public interface GoogleAdsSuggesterSettings {
    GoogleAdsMccAccount getMccAccount();

    void setMccAccount(GoogleAdsMccAccount account);

    String getLanguageId();

    List<String> getCountryIds();

    NetworkTargeting getNetworkTargeting();
}
