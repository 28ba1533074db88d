/*
 * Holds one instance each of the human-emulation settings, captcha settings and token store
 * services, created along with this object. The getters always return those same instances, so
 * every caller sharing this object works with the same three services.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;

/** The application-wide settings that tasks read: human emulation and captcha handling, and the service tokens. */
public class ApplicationParametersService {
    private final HumanEmulationSettingsService humanEmulationSettingsService = new HumanEmulationSettingsService();
    private final CaptchaSettingsService captchaSettingsService = new CaptchaSettingsService();
    private final TokenStoreService tokenStoreService = new TokenStoreService();

    public HumanEmulationSettingsService getHumanEmulationSettingsService() {
        return humanEmulationSettingsService;
    }

    public CaptchaSettingsService getCaptchaSettingsService() {
        return captchaSettingsService;
    }

    public TokenStoreService getTokenStoreService() {
        return tokenStoreService;
    }
}
