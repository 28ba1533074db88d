package com.calnobex.linkexchange.modules.project.data.providers;

/** A form with the partner's domain field, which it marks when the domain is wrong or missing. */
public interface DomainFieldInfoProvider {
    void showErrorDomain();
}
