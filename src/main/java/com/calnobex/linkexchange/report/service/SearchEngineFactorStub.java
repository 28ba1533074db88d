/*
 * Holds one factor value with its type for a BacklinkRecordImpl, which creates one per factor in
 * createFactor and keys them by type in its factor map. The value is returned unchanged, the check
 * date is the current time on each call, and the class type is the class of the FactorType object
 * itself.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.FactorType;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.Date;

class SearchEngineFactorStub implements ISearchEngineFactor {
    final Comparable value;
    final FactorType factor;
    final BacklinkRecordImpl owner;

    SearchEngineFactorStub(BacklinkRecordImpl owner, Comparable value, FactorType factor) {
        this.owner = owner;
        this.value = value;
        String[] s = IPartnersVerificationWidgetService.VerificationStatus.getMarkers();
        this.factor = factor;
        String[] ss = s;
        // Runs on every construction: while the template marker is null, the verification status
        // markers are replaced by a four-slot array.
        if (LinkAssistantTemplateStringKey.getMarker() == null) {
            IPartnersVerificationWidgetService.VerificationStatus.setMarkers(new String[4]);
        }

    }

    public Date getCheckDate() {
        return new Date();
    }

    @Override
    public Comparable getFactorValue() {
        return this.value;
    }

    public Class getFactorClassType() {
        return this.factor.getClass();
    }
}
