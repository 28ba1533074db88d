package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;

/** The title and description of a page, as kept in a popularity map under the extra page info factor. */
public final class PageInfoFields {
    public static final CalculatedStringField<PageInfo> TITLE_FIELD = new CalculatedStringField<PageInfo>("title") {
        @Override
        public String getObject(PageInfo info) {
            return info.getTitle();
        }
    };

    public static final CalculatedStringField<PageInfo> DESCRIPTION_FIELD = new CalculatedStringField<PageInfo>("description") {
        @Override
        public String getObject(PageInfo info) {
            return info.getDescription();
        }
    };

    private PageInfoFields() {
    }

    /** The title or description of the page info kept in the record's popularity map. */
    public static <R> CompositTypeField<R, PageInfo, String> createPopularityField(TypifiedField<R, PopularityMap> mapField,
                                                                                   CalculatedStringField<PageInfo> field) {
        return new CompositTypeField<>(new CompositPopularityMapField<>(mapField, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE), field);
    }

    /** The text on one line, empty when there is none. */
    public static String formatToString(String value) {
        return value == null ? "" : value.replaceAll("\\s+", " ").trim();
    }
}
