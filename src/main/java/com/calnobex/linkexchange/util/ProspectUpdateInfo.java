package com.calnobex.linkexchange.util;

/** A found prospect whose data a prospecting search has updated, as passed to the search's update listener. */
public class ProspectUpdateInfo {
    private final ProspectResult prospect;

    public ProspectUpdateInfo(ProspectResult prospect) {
        this.prospect = prospect;
    }

    public ProspectResult getProspect() {
        return prospect;
    }
}
