package com.calnobex.commons.application.modules.blockermanager;

/** Whether a view's data is locked by running tasks: not, in part, or wholly. */
public enum LockState {
    NO, PARTIAL, FULL
}
