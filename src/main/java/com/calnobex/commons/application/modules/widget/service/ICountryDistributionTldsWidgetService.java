/*
 * Gives a country and TLD widget its data: whether any records exist, plus lists of country
 * results and TLD results, each call taking a limit.
 */
package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;

import java.util.List;

/** The countries and top-level domains of the linking sites. */
public interface ICountryDistributionTldsWidgetService {

    boolean hasRecords();

    List<CountryResult> getCountryDistributions(int limit);

    List<TLDResult> getTLDDistribution(int limit);
}
