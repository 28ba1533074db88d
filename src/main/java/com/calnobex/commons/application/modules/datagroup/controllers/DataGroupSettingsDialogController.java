/*
 * A dialog that edits one data group's settings. show stores the group and settings and then opens
 * the dialog. Its content panel, created from the given class, reads and replaces them through the
 * getters and setSettings.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Edits the settings of one data group in the given panel. */
public abstract class DataGroupSettingsDialogController<D extends DataGroup, T extends DataGroupSettings> extends OkCancelDialogController {
    private final Class<? extends PresentationController> panelClass;
    private D dataGroup;
    private T settings;

    protected DataGroupSettingsDialogController(String titleKey, Class<? extends PresentationController> panelClass) {
        // No parent is passed, and the title comes from the key the subclass gives.
        super(null, new CommonsStringKey(titleKey), "DataGroupSettingsDialog");
        this.panelClass = panelClass;
    }

    public int show(D dataGroup, T settings) {
        this.dataGroup = dataGroup;
        // Both fields are set before show() so that the content panel finds them when it loads.
        // Callers in this package compare the result with DialogController.OK.
        this.settings = settings;
        return show();
    }

    @Override
    protected void initController() {
        setContentPane(panelClass);
    }

    public D getDataGroup() {
        return dataGroup;
    }

    public T getSettings() {
        return settings;
    }

    public void setSettings(T settings) {
        this.settings = settings;
    }
}
