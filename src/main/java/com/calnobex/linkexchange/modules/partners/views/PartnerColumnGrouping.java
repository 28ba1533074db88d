/*
 * Builds the partner table's column groups: buildGroups fills the supplied map from each
 * PartnerColumnCategory to an ordered list of column key strings. Most keys come from Partner
 * field constants or from composite fields that pair one of two popularity maps, the link-info map
 * or the backlink map, with a search-engine factor, so many metrics appear twice, once per map.
 * Two keys come from columnKeys instead, which the static initializer fills once at class load,
 * before any instance can call buildGroups. The constructor only hands BACKLINK_INFO to the base
 * grouping.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.data.fields.MozDomainAuthorityCompositeField;
import com.calnobex.commons.application.data.fields.MozPageAuthorityCompositeField;
import com.calnobex.commons.application.gui.ctable.column.CommonColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PartnerColumnGrouping extends CommonColumnGrouping {

    /**
     * Holds the keys produced by the static block; slot 0 goes into the backlink group and slot 1
     * into the link-exchange group, so both must be set before buildGroups runs.
     */
    private static final String[] columnKeys;

    // decodes the column keys chunk by chunk; each chunk after the first is prefixed by its length
    static {
        // Sized for exactly two chunks; a third chunk would throw ArrayIndexOutOfBoundsException
        // during class initialization, which surfaces as ExceptionInInitializerError.
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkLength = '\u0018';
        // Starting at -1 lets the loop's increment skip each length char. With the first length of
        // 24, offset goes from -1 to 0, chars 0 to 23 are taken, offset then becomes 24, the char
        // at 24 gives the next length, and the next pass moves offset to 25.
        int offset = -1;
        while (!encoded.isEmpty()) {
            offset++;
            // A chunk that would run past the end becomes an empty array instead of throwing, so a
            // short tail yields an empty key rather than a StringIndexOutOfBoundsException.
            char[] chars = (offset + chunkLength <= encoded.length() ? encoded.substring(offset, offset + chunkLength) : "").toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                // The mask repeats every seven positions, and each char is XORed with 29 combined
                // with its position's mask; applying the same XOR twice restores the input, so one
                // table serves both directions.
                switch (pos % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 26;
                        break;
                    case 3:
                        mask = 42;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (29 ^ mask));
                pos++;
            }
            // Interning makes the stored key the same instance as any equal string literal.
            decoded[count++] = new String(chars).intern();
            // Ends when the new offset reaches the end; otherwise the char at that offset becomes
            // the next chunk length.
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            break;
        }
        columnKeys = decoded;
    }

    public PartnerColumnGrouping() {
        super(PartnerColumnCategory.BACKLINK_INFO);
    }

    /**
     * Puts one list per category into preMap, and Map.put replaces any list already stored for
     * that category. The lists come from Arrays.asList, so they are fixed-size views of the local
     * arrays: set works, but add or remove throws UnsupportedOperationException.
     */
    @Override
    protected void buildGroups(Map<IColumnCategory, List<String>> preMap) {
        // Fetched before the groups are built but only checked at the end, where a non-null result
        // triggers the marker call.
        String[] notesStrings = PartnerNotesPanelView.getMarkers();

        // columns:
        String[] prospectInfo = {
                Partner.PROPERTY_KEY_DOMAIN.getKey(),
                PageInfoFields.createPopularityField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, PageInfoFields.TITLE_FIELD).getThisField().getKey(),
                PageInfoFields.createPopularityField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, PageInfoFields.DESCRIPTION_FIELD).getThisField().getKey(),
                Partner.PROPERTY_KEY_CONTACT_NAME.getKey(),
                Partner.PROPERTY_KEY_CURRENT_EMAIL.getKey(),
                Partner.STATUS_DESCRIPTION_FIELD.getKey(),
                Partner.TAGS_FIELD.getKey(),
                Partner.PROPERTY_KEY_NOTES.getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE).getKey(),
                Partner.PROPERTY_KEY_ENTRANCE_DATE.getKey()
        };
        // Prospect columns take title, description, domain age and IP from the link-info
        // popularity map, not the backlink map.
        preMap.put(PartnerColumnCategory.PROSPECT_INFO, Arrays.asList(prospectInfo));

        // Backlink columns place the decoded columnKeys[0] between the found-link domain and the
        // assigned-link fields, and end with two link counts read from the backlink map.
        String[] backlinkInfo = {
                Partner.PROPERTY_KEY_BACKLINK_DOMAIN.getKey(),
                Partner.SCAN_RESULT_SCAN_STATUS.getKey(),
                Partner.SCAN_RESULT_SCAN_DATE.getKey(),
                Partner.PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN.getKey(),
                columnKeys[0],
                Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DOMAIN.getKey(),
                Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_NAME.getKey(),
                Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_BANNER.getKey(),
                Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION.getKey(),
                Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION.getKey(),
                Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION.getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE).getKey()
        };
        preMap.put(PartnerColumnCategory.BACKLINK_INFO, Arrays.asList(backlinkInfo));

        // Authority metrics come in two runs of six, first from the link-info map and then the
        // same six factors from the backlink map with the first factor moved to third place,
        // followed by the single backlink link value, 13 keys in all.
        String[] prospectBacklinkAuthority = {
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.ALEXA).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.BLEX_PAGE_RANK).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.BLEX_DOMAIN_RANK).getKey(),
                new MozPageAuthorityCompositeField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP).getKey(),
                new MozDomainAuthorityCompositeField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX).getKey(),

                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.BLEX_PAGE_RANK).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.BLEX_DOMAIN_RANK).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.ALEXA).getKey(),
                new MozPageAuthorityCompositeField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP).getKey(),
                new MozDomainAuthorityCompositeField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX).getKey(),

                Partner.BACKLINK_LINK_VALUE.getKey()

        };
        preMap.put(PartnerColumnCategory.PROSPECT_BACKLINK_AUTHORITY, Arrays.asList(prospectBacklinkAuthority));

        // Indexed-page counts for four engines are taken from both maps, giving 8 keys, while
        // cache dates come only from the backlink map, giving 4 more.
        String[] indexingInSearchEngines = {
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE).getKey()
        };
        preMap.put(PartnerColumnCategory.INDEXING_IN_SEARCH_ENGINES, Arrays.asList(indexingInSearchEngines));

        // Two social factors from each map; the trailing comma after the last element is legal in
        // a Java array initializer and adds no entry.
        String[] socialMediaPopularity = {
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE).getKey(),
                new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE).getKey(),
        };
        preMap.put(PartnerColumnCategory.SOCIAL_MEDIA_POPULARITY, Arrays.asList(socialMediaPopularity));

        // Link-exchange columns mix partner fields with columnKeys[1] and a CompositTypeField that
        // reaches through the parent category to its full name; the casts to Field and
        // TypifiedField fit that constructor's parameter types.
        String[] linkExchangeInfo = {
                Partner.PROPERTY_KEY_ENABLED.getKey(),
                columnKeys[1],
                Partner.PROPERTY_KEY_NAME.getKey(),
                Partner.PROPERTY_KEY_BANNER.getKey(),
                Partner.PROPERTY_KEY_DESCRIPTION.getKey(),
                new CompositTypeField((Field) Partner.PROPERTY_PARENT_CATEGORY, (TypifiedField) Category.PROPERTY_FULL_NAME).getKey()
        };
        preMap.put(PartnerColumnCategory.LINK_EXCHANGE, Arrays.asList(linkExchangeInfo));

        // The contents of the marker array are never read here; it only decides, by being
        // non-null, whether setMarker is called.
        if (notesStrings != null){
            LinkAssistantTemplateStringKey.setMarker("");
        }
    }
}
