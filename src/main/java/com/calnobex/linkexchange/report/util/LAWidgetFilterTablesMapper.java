/*
 * Supplies the backlinks table's filters with a function that picks the filtered value out of an
 * IBacklinkRecord. It handles only that record class and only the filters of
 * LABackLinksWidgetSettings.Filter. For any other pair it returns null, which leaves the choice to
 * the caller. The operations factory is only stored and passed out through its getter.
 */
package com.calnobex.linkexchange.report.util;

import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetTableFiltersMapper;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;
import com.calnobex.linkexchange.report.settings.LABackLinksWidgetSettings;

import java.util.function.Function;

/** The values the backlinks table's filters look at in a backlink row. */
public class LAWidgetFilterTablesMapper implements WidgetTableFiltersMapper {
    private final OperationsFactory operationsFactory;

    public LAWidgetFilterTablesMapper(OperationsFactory operationsFactory) {
        this.operationsFactory = operationsFactory;
    }

    public OperationsFactory getOperationsFactory() {
        return operationsFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Function<? super T, ?> getValueExtractor(Class<T> recordClass, WidgetFilterSettingsId filterId) {
        // The class check compares by identity, so a class that implements IBacklinkRecord does
        // not match; only IBacklinkRecord.class itself does.
        if (recordClass != IBacklinkRecord.class || !(filterId instanceof LABackLinksWidgetSettings.Filter)) {
            return null;
        }
        Function<IBacklinkRecord, ?> extractor;
        switch ((LABackLinksWidgetSettings.Filter) filterId) {
            case BACKLINK_PAGE:
                extractor = r -> r.getIBacklinkInfo() == null ? null : r.getIBacklinkInfo().getDomain();
                break;
            case ANCHOR:
                extractor = r -> r.getFoundAnchor() == null ? null : r.getFoundAnchor().getName();
                break;
            case ANCHOR_URL:
                extractor = r -> r.getFoundAnchor() == null ? null : r.getFoundAnchor().getDomain();
                break;
            case DOFOLLOW:
                // This filter compares text, so the flag is turned into "true" or "false", or null
                // when there is no scan result.
                extractor = r -> r.getScanResult() == null ? null : Boolean.toString(r.getScanResult().isYesStatus());
                break;
            default:
                // Every filter constant not named above, including any added later, falls here and
                // filters on the scan status.
                extractor = r -> r.getScanResult() == null ? null : r.getScanResult().getScanStatus();
                break;
        }
        // This unchecked cast is sound because the check above ensures T is IBacklinkRecord.
        return (Function<? super T, ?>) extractor;
    }
}
