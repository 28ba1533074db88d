package com.calnobex.commons.mvc.api;

/** Finds the nearest controller up the controller tree that implements a provider interface. */
public interface ProviderFinder {

    <T> T getProvider(Class<T> providerClass);
}
