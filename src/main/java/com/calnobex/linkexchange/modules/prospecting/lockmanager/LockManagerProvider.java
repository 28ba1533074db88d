package com.calnobex.linkexchange.modules.prospecting.lockmanager;

/** Gives the lock manager that prospect updates share. */
public interface LockManagerProvider {
    ServerLockManager getServerLockManager();
}
