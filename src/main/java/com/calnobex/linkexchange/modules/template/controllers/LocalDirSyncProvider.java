/*
 * Contract for components that hold and expose a LocalDirSync instance.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.linkexchange.modules.template.util.LocalDirSync;

public interface LocalDirSyncProvider {

    void setLocalDirSync(LocalDirSync localSync);

    LocalDirSync getLocalDirSync();
}
