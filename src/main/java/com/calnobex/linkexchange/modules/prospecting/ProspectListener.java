package com.calnobex.linkexchange.modules.prospecting;

import com.calnobex.commons.util.UnicodeURL;

import java.util.EventListener;

/** Told when another prospect (or none) is selected in the workspace. */
public interface ProspectListener extends EventListener {
    void selectionChanged(UnicodeURL selectedProspect);
}
