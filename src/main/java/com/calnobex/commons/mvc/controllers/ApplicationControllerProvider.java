/*
 * Lets any controller reach the application at the root of its tree.
 */
package com.calnobex.commons.mvc.controllers;

public interface ApplicationControllerProvider {

    ApplicationController getApplicationController();
}
