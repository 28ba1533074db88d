/*
 * Combines provider lookup, dialog creation and access to the window and the application into the
 * one type that every tree node is handled by.
 */
package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.mvc.api.ProviderFinder;

/** A node of the controller tree. */
public interface Controller extends ProviderFinder, DialogControllerCreator, WindowControllerProvider, ApplicationControllerProvider {

    /**
     * Null for a controller made without a parent, such as the application.
     */
    Controller getParent();

    <T> T getNotNullProvider(Class<T> providerClass);
}
