package com.calnobex.commons.application.service;

import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;

/** How search-engine captchas are handled, as the application's settings say. */
public class CaptchaSettingsService {
    private final CaptchaSettings captchaSettings = new CaptchaSettings();

    public CaptchaSettings getCaptchaSettings() {
        return captchaSettings;
    }
}
