/*
 * Callback contract letting a caller ask its implementer to show an error page.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

public interface PageFieldInfoProvider {

    public void showErrorPage();
}
