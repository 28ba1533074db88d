/*
 * Shows an OK/Cancel dialog whose content is the panel class given to the constructor. dialogKey
 * serves both as the string key of the title and as the dialog's name, so one value names both.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/** Chooses the search engines the project uses; OK keeps the ticked ones. */
public class UseSearchEnginesDialogController extends OkCancelDialogController {
    private final Class<? extends UseSearchEnginesPanelController> panelClass;

    public UseSearchEnginesDialogController(Class<? extends UseSearchEnginesPanelController> panelClass, String dialogKey) {
        super(null, new CommonsStringKey(dialogKey), dialogKey);
        this.panelClass = panelClass;
    }

    @Override
    protected void initController() {
        setContentPane(panelClass);
    }
}
