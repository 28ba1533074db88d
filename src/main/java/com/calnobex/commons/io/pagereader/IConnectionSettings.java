package com.calnobex.commons.io.pagereader;

/** The older name of {@link com.calnobex.commons.io.pagereader.api.IConnectionSettings}. */
public interface IConnectionSettings extends com.calnobex.commons.io.pagereader.api.IConnectionSettings {
}
