/*
 * Fixes the record type of a comparable extractor to IPartnerRecord, leaving only the extracted
 * field type F open.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

public abstract interface PartnerRecordComparableExtractor<F> extends ComparableExtractor<F, IPartnerRecord>
{
}
