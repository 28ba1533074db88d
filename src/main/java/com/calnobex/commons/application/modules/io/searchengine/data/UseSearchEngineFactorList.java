/*
 * A persisted list of the factor types a project checks. A new list attached to a parent is filled
 * with the given defaults, for example the page or domain collection of a
 * DefaultSearchEnginesFactors. The database constructor opens a stored list and adds nothing.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collection;

/** The ranking factors a project checks. */
public class UseSearchEngineFactorList extends RecordList<SearchEngineFactorType> {
    /** The factors a new project checks, for its pages and for its domains. */
    public interface DefaultSearchEnginesFactors {
        Collection<? extends SearchEngineFactorType> getPageFactors();

        Collection<? extends SearchEngineFactorType> getDomainFactors();
    }

    public UseSearchEngineFactorList(Record parent, Collection<? extends SearchEngineFactorType> defaults) {
        super(parent);
        // A null collection leaves the new list empty rather than failing.
        if (defaults != null) {
            addAll(defaults);
        }
    }

    public UseSearchEngineFactorList(Database database, Identifier identifier) {
        super(database, identifier);
    }
}
