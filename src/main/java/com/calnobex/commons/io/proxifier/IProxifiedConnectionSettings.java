package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.IConnectionSettings;

/** The program's connection settings (requests go through the system's proxy settings). */
public interface IProxifiedConnectionSettings extends IConnectionSettings {
}
