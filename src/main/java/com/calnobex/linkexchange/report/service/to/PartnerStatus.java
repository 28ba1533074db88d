/*
 * Pairs a partner status string with a ValuePercent. The constructor stores both references
 * unchanged, with no validation or null checks, and the getters return them as stored.
 */
package com.calnobex.linkexchange.report.service.to;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/**
 * TO containing status of partner and value percents
 * 
 */
public class PartnerStatus {
    private String status;
    private ValuePercent valuePercent;
    public static int counter;


    public PartnerStatus(String status, ValuePercent valuePercent) {
        this.status = status;
        this.valuePercent = valuePercent;
    }

    public String getStatus() {
        return status;
    }

    public ValuePercent getValuePercent() {
        return valuePercent;
    }
}
