/*
 * Reads, adds and updates the project's prospects; adding can fail when the prospect limit is
 * reached.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.exception.ProspectsLimitReachedException;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.util.List;

/** The project's prospects as the tasks and reports reach them. */
public interface ProspectService {
    List<IProspect> getProspects();

    /**
     * The tags narrow which prospects are returned.
     */
    List<IProspect> getProspects(List<String> tags);

    /**
     * Builds the prospect from an analysis result, with the given status and tags.
     */
    IProspect addProspect(ProspectAnalyzeResult analyzeResult, Status status, List<String> tags) throws ProspectsLimitReachedException;

    /**
     * The prospect is picked by its partner index, not by object.
     */
    void updateScanResult(Long partnerIndex, PartnerValidatorScanResult result);

    void updateDataResult(ProspectUpdateDataResult result);
}
