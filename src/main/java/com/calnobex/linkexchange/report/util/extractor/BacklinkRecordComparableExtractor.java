/*
 * Fixes the record type of a comparable extractor to IBacklinkRecord, leaving only the extracted
 * field type F open.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

public abstract interface BacklinkRecordComparableExtractor<F> extends ComparableExtractor<F, IBacklinkRecord>
{
}
