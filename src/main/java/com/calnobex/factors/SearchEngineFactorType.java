package com.calnobex.factors;

/**
 * A ranking factor of a page or of a whole domain.
 */
public class SearchEngineFactorType<T extends Comparable> extends FactorType<T> {
    private final boolean domainFactor;

    public SearchEngineFactorType(String type, Class<T> fieldType, boolean domainFactor) {
        super(type, fieldType);
        this.domainFactor = domainFactor;
    }

    public boolean isDomainFactor() {
        return domainFactor;
    }
}
