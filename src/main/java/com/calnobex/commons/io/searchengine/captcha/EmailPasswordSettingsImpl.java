package com.calnobex.commons.io.searchengine.captcha;

/** The account (e-mail and password) a service is signed in with; the free edition signs in nowhere. */
public class EmailPasswordSettingsImpl {
}
