package com.calnobex.linkexchange.modules.prospecting;

/** Gives the pages of a prospecting search the settings they edit. */
public interface ProspectSettingsBufferProvider {
    <S> ProspectSettingsBuffer<S> getProspectSettingsBuffer();
}
