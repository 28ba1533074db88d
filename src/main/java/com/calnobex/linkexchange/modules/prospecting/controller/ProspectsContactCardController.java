package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.mvc.controllers.PanelController;

/** The panel beside the feed that shows the selected prospect's contact data. */
public abstract class ProspectsContactCardController extends PanelController {

    /** Stores what the user typed for the prospect shown. */
    public abstract void collectContactData();
}
