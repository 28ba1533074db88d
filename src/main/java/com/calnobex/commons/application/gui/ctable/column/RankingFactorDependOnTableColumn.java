package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.SearchEngineFactorType;

/** A column whose value is worked out from ranking factors; it names them so that updating them can be offered. */
public class RankingFactorDependOnTableColumn<R, V> extends FieldTableColumn<R, V> {

    private final SearchEngineFactorType<?>[] factorTypes;

    public RankingFactorDependOnTableColumn(TypifiedField<R, V> field, StringKey stringKey, SearchEngineFactorType<?>[] factorTypes) {
        super(field, stringKey);
        this.factorTypes = factorTypes;
    }

    public SearchEngineFactorType<?>[] getFactorTypes() {
        return factorTypes;
    }
}
