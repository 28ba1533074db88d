package com.calnobex.linkexchange.util.extractor;

import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.linkexchange.service.IPartnerRecord;

/**
 * Comparable data extractor from IPartnerRecord
 */
public interface PartnerRecordComparableExtractor<F> extends ComparableExtractor<F, IPartnerRecord> {
}
