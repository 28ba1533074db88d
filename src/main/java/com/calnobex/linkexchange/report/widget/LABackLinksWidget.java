/*
 * Renders a table of backlink records for the widget's view context. appendWidgetBody copies the
 * service's records, sorts them by one column through compareValues when a column is set, and cuts
 * them to a count when limiting is on. It then hands them on with value as the function from a
 * record and a column to a cell. Sorting reads value too, so a column sorts by what it shows. An
 * empty record list yields only the no-data block.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.IMozAuthorityResult;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;
import com.calnobex.linkexchange.report.service.LABackLinksWidgetService;
import com.calnobex.linkexchange.report.settings.LABackLinksWidgetSettings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The partners' backlinks as a table with the chosen columns, sorted and limited as set. */
public class LABackLinksWidget extends AbstractTitleWidget<LABackLinksWidgetSettings> {
    private final LABackLinksWidgetService service;

    public LABackLinksWidget(ReportWidgetLocalizer localizer, LABackLinksWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, LABackLinksWidgetSettings settings, ResourceProvider provider) {
        // Copied into an ArrayList so that the sort and subList below work on this widget's own
        // list rather than on the collection the service returned.
        List<IBacklinkRecord> records = new ArrayList<>(service.getRecords(settings.getViewContext()));
        if (records.isEmpty()) {
            appendNoData(builder);
            return;
        }
        if (settings.getSortingColumn() != null) {
            // The sorting column is read from the settings again on every comparison.
            Comparator<IBacklinkRecord> order = (a, b) -> compareValues(
                    value(a, settings.getSortingColumn()), value(b, settings.getSortingColumn()));
            // Descending reverses the whole comparator, so null cells, which come first ascending,
            // end up last.
            records.sort(settings.isSortingAsc() ? order : order.reversed());
        }
        // Cut only when limiting is on and the list is longer than the count; the result is a view
        // of the first count sorted records.
        if (settings.isLimitNumbers() && records.size() > settings.getLimitNumbersCount()) {
            records = records.subList(0, settings.getLimitNumbersCount());
        }
        appendColumnsTable(builder, settings.getVisibleColumns(), records, LABackLinksWidget::value);
    }

    /**
     * Orders two cell values with null first. Two values of the same Comparable class compare
     * naturally: 9 before 10 for Integers, false before true for Booleans. Enums and mixed classes
     * compare by their strings, so an Integer 10 and a Long 9 give "10" before "9".
     */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        // Enums are left out here so that they compare by their text rather than by declaration
        // order.
        if (a instanceof Comparable && !(a instanceof Enum) && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    /**
     * Picks one record's cell for a column; whenever the object a column reads through is null,
     * the cell is null instead of an exception. PA and DA share the Moz factor and differ only in
     * which authority they return. A column without its own case falls to the default and shows
     * the notes.
     */
    private static Object value(IBacklinkRecord record, LABackLinksWidgetSettings.Column column) {
        ILinkInfo found = record.getFoundAnchor();
        switch (column) {
            case BACKLINK_PAGE:
                return record.getIBacklinkInfo() == null ? null : record.getIBacklinkInfo().getDomain();
            case ANCHOR:
                return found == null ? null : found.getName();
            case ANCHOR_URL:
                return found == null ? null : found.getDomain();
            case DOFOLLOW:
                return record.getScanResult() == null ? null : record.getScanResult().isYesStatus();
            case ASSIGNED_ANCHOR:
                return record.getAssignedILinkInfo() == null ? null : record.getAssignedILinkInfo().getName();
            case LINK_VALUE:
                return record.getUnsafeLinkValue();
            case SCAN_RESULT:
                return record.getScanStatus();
            case ENTRANCE_DATE:
                return record.getEnterDate();
            case GOOGLE_PR:
                ISearchEngineFactor<Integer> pr = record.getRankingFactor(SearchEngineFactorsList.PAGE_GOOGLE_PR);
                return pr == null ? null : pr.getFactorValue();
            case PA:
            case DA:
                ISearchEngineFactor<IMozAuthorityResult> moz = record.getRankingFactor(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
                return moz == null || moz.getFactorValue() == null ? null
                        : column == LABackLinksWidgetSettings.Column.PA ? moz.getFactorValue().getPageAuthority() : moz.getFactorValue().getDomainAuthority();
            case TAGS:
                return record.getTagsString();
            default:
                return record.getNotes();
        }
    }
}
