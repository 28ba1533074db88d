package com.calnobex.commons.application.modules.captcha.notif;

/**
 * Makes the notices that tell the user a search engine asks for a captcha; a task's search-engine manager takes
 * the application's factory.
 */
public abstract class CommonCaptchaNotificationFactory {
}
