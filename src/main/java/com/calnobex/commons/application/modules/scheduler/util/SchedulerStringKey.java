package com.calnobex.commons.application.modules.scheduler.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** A key of the scheduler's texts. */
public class SchedulerStringKey extends CommonsStringKey {
    public SchedulerStringKey(String key) {
        super(key);
    }
}
