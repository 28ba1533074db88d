package com.calnobex.linkexchange.modules.prospecting;

import com.calnobex.commons.util.UnicodeURL;

/** The feed's hub: which prospect is selected, and the contact panel beside the feed. */
public interface ProspectEventHandler {
    void addProspectSelectionListener(ProspectListener listener);

    void removeProspectSelectionListener(ProspectListener listener);

    void fireProspectSelectionChanged(UnicodeURL selectedProspect);

    UnicodeURL getCurrentSelectedProspect();

    void showContactPanel(boolean visible);

    /** Shows the contact panel for another prospect; for the one shown, shows or hides it. */
    void showHidePanel(UnicodeURL url);

    /** Stores what the user typed in the contact panel. */
    void collectContactData();
}
