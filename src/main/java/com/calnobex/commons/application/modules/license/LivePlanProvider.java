package com.calnobex.commons.application.modules.license;

/** Whether the subscription for cloud data has run out (or was never there). */
public interface LivePlanProvider {
    boolean isLivePlanExpired();
}
