package com.calnobex.linkexchange.data.api;

import java.util.List;

public interface IStatus {
    String getDescription();

    /** The prospects of the list that have this status. */
    List<IProspect> getPartners(List<IProspect> list);
}
