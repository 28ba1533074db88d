/*
 * Holds one prospect's update so that workers can fill it in without touching the prospect. The
 * constructor snapshots the id, backlink page URL and e-mail, and copies the prospect's link info
 * into a LinkInfo this object owns. Factor values go into two maps, one for the site and one for
 * its backlink page, both guarded by this object's lock. Each getter hands back a fresh HashMap,
 * so a reader may iterate while other threads keep adding.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.linkexchange.data.api.IProspect;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * What an update of prospect data found for one prospect, gathered off the EDT on copies (page info, e-mail,
 * factor values of its site and of its backlink page); ProspectService.updateDataResult takes it over.
 */
@SuppressWarnings("rawtypes")
public class ProspectUpdateDataResult {
    private final long id;
    /**
     * Starts empty and is filled from the prospect's link info in the constructor. The getter
     * returns this same object, so changes made through it stay in the result.
     */
    private final LinkInfo linkInfo = new LinkInfo((Record) null);
    private final UnicodeURL backlinkPageUrl;
    /**
     * Volatile, so a value set on one worker thread is seen by the thread that later reads it.
     */
    private volatile String email;
    private final Map<SearchEngineFactorType, FactorValue> linkInfoFactorsValues = new HashMap<>();
    private final Map<SearchEngineFactorType, FactorValue> backlinkFactorsValues = new HashMap<>();

    public ProspectUpdateDataResult(IProspect prospect) {
        id = prospect.getId();
        linkInfo.updateFrom(prospect.getLinkInfo());
        backlinkPageUrl = prospect.getBacklinkPage();
        email = prospect.getEmail();
    }

    public long getId() {
        return id;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public UnicodeURL getBacklinkPageUrl() {
        return backlinkPageUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public synchronized void addLinkInfoFactorValue(SearchEngineFactorType factor, Comparable value, Date checkDate) {
        // A second value for the same factor replaces the first, together with its check date.
        linkInfoFactorsValues.put(factor, new FactorValue(value, checkDate));
    }

    public synchronized void addBacklinkFactorValue(SearchEngineFactorType factor, Comparable value, Date checkDate) {
        backlinkFactorsValues.put(factor, new FactorValue(value, checkDate));
    }

    public synchronized Map<SearchEngineFactorType, FactorValue> getLinkInfoFactorsValues() {
        return new HashMap<>(linkInfoFactorsValues);
    }

    public synchronized Map<SearchEngineFactorType, FactorValue> getBacklinkFactorsValues() {
        return new HashMap<>(backlinkFactorsValues);
    }

    /**
     * Pairs a factor value with the date it was checked; both references are fixed when it is
     * made.
     */
    public static class FactorValue {
        private final Comparable value;
        private final Date checkDate;

        FactorValue(Comparable value, Date checkDate) {
            this.value = value;
            this.checkDate = checkDate;
        }

        public Comparable getValue() {
            return value;
        }

        public Date getCheckDate() {
            return checkDate;
        }
    }
}
