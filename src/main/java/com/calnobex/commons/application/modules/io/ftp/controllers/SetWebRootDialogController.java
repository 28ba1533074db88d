package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/** Asks for the web root folder in the panel its subclass names. */
public class SetWebRootDialogController extends OkCancelDialogController {
    private final Class<? extends SetWebRootPanelController> panelClass;
    private SetWebRootPanelController panel;

    public SetWebRootDialogController(StringKey title, Class<? extends SetWebRootPanelController> panelClass) {
        super(null, title, "");
        this.panelClass = panelClass;
    }

    @Override
    protected void initController() {
        panel = setContentPane(panelClass);
    }

    /** Shows the dialog with the folder; the folder chosen, or null when cancelled. */
    public String show(String webRoot) {
        panel.setWebRoot(webRoot);
        return show() == OK ? panel.getWebRoot() : null;
    }
}
