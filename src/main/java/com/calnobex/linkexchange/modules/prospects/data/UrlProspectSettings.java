/*
 * Mutable pair of a starting URL and its UrlScope, set in the constructor and replaceable through
 * the setters; neither value is checked here.
 */
package com.calnobex.linkexchange.modules.prospects.data;

import com.calnobex.commons.util.UnicodeURL;

public class UrlProspectSettings {

    private UnicodeURL url;

    private UrlScope urlScope;

    public UrlProspectSettings(UnicodeURL url, UrlScope urlScope) {
        this.url = url;
        this.urlScope = urlScope;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public void setUrl(UnicodeURL url) {
        this.url = url;
    }

    public UrlScope getUrlScope() {
        return urlScope;
    }

    public void setUrlScope(UrlScope urlScope) {
        this.urlScope = urlScope;
    }
}
