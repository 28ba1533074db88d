package com.calnobex.linkexchange.modules.partners.views;

/** Keys of the partners table's header locks: a column is greyed out while a task holding its lock runs. */
public enum PartnersTableLocks {
    VERIFY_LOCK, AGE_LOCK, IP_LOCK, CINFO_LOCK, ALEXA_LOCK, PGRDMR_LOCK, MOZ_LOCK, YANCY_LOCK, GGL_LOCK, BNG_LOCK, YAH_LOCK,
    YAN_LOCK, FB_LOCK, PNTR_LOCK, PGINFO_LOCK, DOMAIN_TRAFFIC_LOCK, BLOCK_LISTED_TOPICS_LOCK
}
