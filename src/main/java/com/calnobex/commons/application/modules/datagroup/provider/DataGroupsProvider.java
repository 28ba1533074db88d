package com.calnobex.commons.application.modules.datagroup.provider;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

import java.util.Set;

/** Gives and takes the data groups chosen for an update. */
public interface DataGroupsProvider<D extends DataGroup> {
    Set<D> getDataGroups();

    void setDataGroups(Set<D> dataGroups);
}
