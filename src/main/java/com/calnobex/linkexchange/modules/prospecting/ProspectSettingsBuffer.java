package com.calnobex.linkexchange.modules.prospecting;

/** The settings a multi-page prospecting search edits before it starts. */
public interface ProspectSettingsBuffer<S> {
    S getSettings();
}
