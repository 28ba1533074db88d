/*
 * Renders a table of link partners for the widget's view context with the columns chosen in the
 * settings. appendWidgetBody checks hasPartners before fetching anything, copies the list, sorts
 * it by one column and cuts it to a count when set. value turns a record and a column into a cell,
 * both for sorting and for display. Factor-backed columns go through factorType, which maps the
 * column to a factor type, and factor, which reads that factor's value from the record.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.factors.FactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.IMozAuthorityResult;
import com.calnobex.linkexchange.report.service.IPartnerRecord;
import com.calnobex.linkexchange.report.service.IPartnerWidgetService;
import com.calnobex.linkexchange.report.settings.PartnersWidgetSettings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The partners as a table with the chosen columns, sorted by the chosen one, at most the chosen number of rows. */
public class PartnersWidget extends AbstractTitleWidget<PartnersWidgetSettings> {
    private final IPartnerWidgetService service;

    public PartnersWidget(ReportWidgetLocalizer localizer, IPartnerWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, PartnersWidgetSettings settings, ResourceProvider provider) {
        if (!service.hasPartners()) {
            appendNoData(builder);
            return;
        }
        // Copied so that the sort and the cut work on a list this widget owns.
        List<IPartnerRecord> records = new ArrayList<>(service.getPartners(settings.getViewContext()));
        if (settings.getSortingColumn() != null) {
            // Each record's cell becomes a sort key with null keys first; the column is read from
            // the settings on every comparison.
            Comparator<IPartnerRecord> order = Comparator.comparing(r -> sortKey(value(r, settings.getSortingColumn())),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            // Descending reverses the whole comparator, so null cells move to the end.
            records.sort(settings.isSortingAsc() ? order : order.reversed());
        }
        // Cut only when limiting is on and the list is longer than the count; the kept rows are a
        // view of the first count sorted records.
        if (settings.isLimitNumbers() && records.size() > settings.getLimitNumbersCount()) {
            records = records.subList(0, settings.getLimitNumbersCount());
        }
        // The column arrives with a wider type, so it is cast to this widget's Column before value
        // is called.
        appendColumnsTable(builder, settings.getVisibleColumns(), records, (record, column) -> value(record, (PartnersWidgetSettings.Column) column));
    }

    /**
     * Makes a cell comparable. Null stays null for nullsFirst, and Comparable values other than
     * Boolean are used as they are. Booleans and everything else compare by toString, so false
     * sorts before true as the string "false" before "true".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparable sortKey(Object value) {
        return value == null ? null : value instanceof Comparable && !(value instanceof Boolean) ? (Comparable) value : value.toString();
    }

    /**
     * Picks a partner's cell for a column; a null link info, status or category gives null. PA and
     * DA share the Moz authority factor and pick page or domain authority from it. Other columns
     * go to factorType, and a column mapped to no factor type gives null.
     */
    static Object value(IPartnerRecord record, PartnersWidgetSettings.Column column) {
        switch (column) {
            case PARTNER:
                return record.getLinkInfo() == null ? null : record.getLinkInfo().getDomain();
            case PARTNER_STATUS:
                return record.getStatus() == null ? null : record.getStatus().getDescription();
            case VERIFICATION_STATUS:
                return record.getScanStatus();
            case VERIFICATION_DATE:
                return record.getVerificationDate();
            case PARTNER_CONTACTS:
                // Joins name N and e-mail E as "N <E>" when both are set, falls back to whichever
                // one is set, and gives null when both are missing.
                return record.getEmail() == null ? record.getContactName()
                        : record.getContactName() == null ? record.getEmail() : record.getContactName() + " <" + record.getEmail() + ">";
            case ENTRANCE_DATE:
                return record.getEnterDate();
            case INCLUDED_IN_LINK_DIRECTORY:
                return record.isEnabled();
            case PARTNER_CATEGORY:
                return record.getCategory() == null ? null : record.getCategory().getFullName();
            case LINK_PLACED_ON:
                return record.getFullPathPlacedOn();
            case TAGS:
                return record.getTagsString();
            case NOTES:
                return record.getNotes();
            case PA:
            case DA:
                IMozAuthorityResult moz = factor(record, SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
                return moz == null ? null : column == PartnersWidgetSettings.Column.PA ? moz.getPageAuthority() : moz.getDomainAuthority();
            default:
                FactorType<?> type = factorType(column);
                return type == null ? null : factor(record, (FactorType) type);
        }
    }

    /**
     * Maps each factor-backed column to the factor type whose value it shows; every other column
     * returns null.
     */
    private static FactorType<?> factorType(PartnersWidgetSettings.Column column) {
        switch (column) {
            case DOMAIN_IP: return SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE;
            case DOMAIN_AGE: return SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE;
            case GOOGLE_PR: return SearchEngineFactorsList.PAGE_GOOGLE_PR;
            case DOMAIN_GOOGLE_PR: return SearchEngineFactorsList.DOMAIN_GOOGLE_PR;
            case ALEXA_RANK: return SearchEngineFactorsList.ALEXA;
            case COMPETE_TRAFFIC: return SearchEngineFactorsList.SITEANALYTICS_COMPETE_FACTOR_TYPE;
            case INDEXED_IN_GOOGLE: return SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE;
            case INDEXED_IN_BING: return SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE;
            case INDEXED_IN_YAHOO: return SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE;
            case INDEXED_IN_YANDEX: return SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE;
            case GOOGLE_POPULARITY: return SearchEngineFactorsList.GOOGLE_PAGE_POP;
            case DMOZ_LISTING: return SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE;
            case YANDEX_CATALOG: return SearchEngineFactorsList.PAGE_YANDEX_CATALOG_FACTOR_TYPE;
            case DOMAIN_YANDEX_CY: return SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX;
            case FACEBOOK: return SearchEngineFactorsList.DOMAIN_FACEBOOK_FACTOR_TYPE;
            case TWITTER: return SearchEngineFactorsList.DOMAIN_TWITTER_FACTOR_TYPE;
            case GOOGLE_PLUS: return SearchEngineFactorsList.DOMAIN_GOOGLE_PLUS_ONE_FACTOR_TYPE;
            case LINKEDIN: return SearchEngineFactorsList.DOMAIN_LINKEDIN_SHARES_FACTOR_TYPE;
            case PINTEREST: return SearchEngineFactorsList.DOMAIN_PINTEREST_PINS_FACTOR_TYPE;
            case STUMBLE_UPON: return SearchEngineFactorsList.STUMBLEUPON_FACTOR_TYPE;
            case DIIGO: return SearchEngineFactorsList.PAGE_DIIGO_MENTION;
            default: return null;
        }
    }

    /**
     * Reads the value of the record's factor of the given type, or null when the record has no
     * such factor.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Comparable> T factor(IPartnerRecord record, FactorType<T> type) {
        ISearchEngineFactor<T> factor = record.getRankingFactor(type);
        return factor == null ? null : factor.getFactorValue();
    }
}
