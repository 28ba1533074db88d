/*
 * Returns fixed verification figures for a partner verification widget preview. Both presence
 * checks report partners, the verification data is a 35 and 65 split, and every status lookup
 * yields a zero value with zero percent, whichever status is passed.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.linkexchange.report.service.IPartnersVerificationWidgetService;

import java.util.Arrays;
import java.util.List;

public class PartnersVerificationPreviewWidgetService implements IPartnersVerificationWidgetService {





    @Override
    public boolean hasPartners() {
        return true;
    }

    @Override
    public boolean hasPartnersWithCheckedAnchors() {
        return true;
    }

    @Override
    public List<Double> getPartnersVerificationData() {
          // The two shares add up to 100.
          return Arrays.asList(new Double[]{35.0, 65.0});
    }

    @Override
    public ValuePercent getVerificationStatusValuePercent(VerificationStatus status) {
        return new ValuePercent(0L, 0.0);
    }

    @Override
    public ValuePercent getScanStatusValuePercent(ScanStatus status) {
        return new ValuePercent(0L, 0.0);
    }
}
