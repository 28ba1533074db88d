package com.calnobex.commons.application.util;

/** The bundle of an application's service credentials, by name (the name is hidden like the other bundles'). */
public abstract class CommonCredentialBundle {

    private final String bundleName;

    protected CommonCredentialBundle(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleName() {
        return bundleName;
    }
}
