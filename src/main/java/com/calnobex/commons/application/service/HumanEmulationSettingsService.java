package com.calnobex.commons.application.service;

import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** How searches pause between queries, as the application's settings say. */
public class HumanEmulationSettingsService {
    private final HumanEmulationSettings humanEmulationSettings = new HumanEmulationSettings();

    public HumanEmulationSettings getHumanEmulationSettings() {
        return humanEmulationSettings;
    }
}
