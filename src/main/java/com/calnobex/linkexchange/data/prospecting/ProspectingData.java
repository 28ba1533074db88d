package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.linkexchange.data.Prospect;

/** The project's prospecting store: data by prospect domain, found prospects and the feed's settings. */
public class ProspectingData extends RecordBean {
    private static final ModifiableField<ProspectingData, ProspectDomainDataMap> DOMAIN_DATA = new ModifiableField<>("domainData", ProspectingData.class, ProspectDomainDataMap.class);
    private static final ModifiableField<ProspectingData, RecordList> PROSPECTS = new ModifiableField<>("prospects", ProspectingData.class, RecordList.class);
    private static final ModifiableField<ProspectingData, ProspectingWorkspaceData> WORKSPACE_DATA = new ModifiableField<>("workspaceData", ProspectingData.class, ProspectingWorkspaceData.class);

    public ProspectingData(Database database, Identifier id) {
        super(database, id);
    }

    public ProspectingData(Record parent) {
        super(parent);
        set(DOMAIN_DATA, new ProspectDomainDataMap(this));
        set(PROSPECTS, new RecordList<Prospect>(this));
        set(WORKSPACE_DATA, new ProspectingWorkspaceData(this));
    }

    public ProspectDomainDataMap getDomainDataMap() {
        return get(DOMAIN_DATA);
    }

    public ProspectDomainDataBean getOrCreateDomainData(String host) {
        return getDomainDataMap().getOrCreate(host);
    }

    @SuppressWarnings("unchecked")
    public RecordList<Prospect> getProspectList() {
        return get(PROSPECTS);
    }

    public ProspectingWorkspaceData getWorkspaceData() {
        return get(WORKSPACE_DATA);
    }
}
