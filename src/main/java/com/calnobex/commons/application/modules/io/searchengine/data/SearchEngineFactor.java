/*
 * Stores one factor reading as three record fields: the check date, the value and the factor
 * type's string key. The FactorType object itself is never stored. getFactorType looks it up in
 * SearchEngineFactorsList on each call, and getFactorClassType takes the value class from that
 * lookup. The full constructors set all three fields, and the three-argument form stamps the
 * current time. setFactorType is package-private so that PopularityMap.put can retag a factor
 * under the key it is stored at.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.factors.FactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.Date;

/** One checked value of a factor, with the date it was checked. */
public class SearchEngineFactor<T extends Comparable> extends RecordBean implements ISearchEngineFactor<T> {
    public static final ModifiableField<SearchEngineFactor, Date> PROPERTY_CHECK_DATE = new ModifiableField<>("checkDate", SearchEngineFactor.class, Date.class);
    /** The value, of whatever type the factor has. */
    public static final ModifiableField<SearchEngineFactor, Comparable> FLEXIBLE = new ModifiableField<>("value", SearchEngineFactor.class, Comparable.class);
    /**
     * Holds type.getType() rather than the type object; a null type stores null.
     */
    private static final ModifiableField<SearchEngineFactor, String> TYPE = new ModifiableField<>("type", SearchEngineFactor.class, String.class);

    /**
     * Leaves the date, type and value unset; they can be filled in later through set and
     * setFactorType.
     */
    public SearchEngineFactor(Record parent) {
        super(parent);
    }

    public SearchEngineFactor(Record parent, Date checkDate, FactorType<T> type, T value) {
        super(parent);
        set(PROPERTY_CHECK_DATE, checkDate);
        setFactorType(type);
        set(FLEXIBLE, value);
    }

    public SearchEngineFactor(Record parent, FactorType<T> type, T value) {
        // The check date is the moment this object is constructed.
        this(parent, new Date(), type, value);
    }

    public SearchEngineFactor(Database database, Identifier identifier) {
        super(database, identifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getFactorValue() {
        return (T) get(FLEXIBLE);
    }

    public Date getCheckDate() {
        return get(PROPERTY_CHECK_DATE);
    }

    public FactorType<T> getFactorType() {
        // Resolved through the registry on every call, so the result follows the registry rather
        // than a cached object.
        return SearchEngineFactorsList.getInstance().getPopularityAnalyzerType(get(TYPE));
    }

    void setFactorType(FactorType<?> type) {
        set(TYPE, type == null ? null : type.getType());
    }

    public Class<T> getFactorClassType() {
        FactorType<T> type = getFactorType();
        // Null when the stored key does not resolve to a type.
        return type == null ? null : type.getFieldType();
    }
}
