package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

/** Hears of each prospect whose factors or page info an update has fetched. */
public interface ProspectNotifier {
    void analyzedFactors(ProspectUpdateDataResult result);

    void analyzedPageInfo(ProspectUpdateDataResult result);
}
