package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/**
 * The program's editions. The program runs as {@link #FREE}, the free unregistered edition: no key is made or
 * accepted, so it keeps at most {@link #getPartnersLimit()} partners in a project. {@link #ADD_PARTNER} is the
 * edition that adding partners past that limit needs.
 */
public class LinkAssistantLicenseType extends LicenseType {

    public static final LinkAssistantLicenseType FREE = new LinkAssistantLicenseType("FREE", 0, 1000);
    public static final LinkAssistantLicenseType ADD_PARTNER = new LinkAssistantLicenseType("ADD_PARTNER", 1, Integer.MAX_VALUE);

    private final int level;
    private final int partnersLimit;

    private LinkAssistantLicenseType(String name, int level, int partnersLimit) {
        super(new CommonsStringKey(name));
        this.level = level;
        this.partnersLimit = partnersLimit;
    }

    @Override
    public boolean isAllowed(LicenseType required) {
        return level >= ((LinkAssistantLicenseType) required).level;
    }

    /** Whether a project may hold {@code count} partners in this edition. */
    public boolean isAllowed(LinkAssistantLicenseType required, int count) {
        return isAllowed(required) || count <= partnersLimit;
    }

    public int getPartnersLimit() {
        return partnersLimit;
    }
}
