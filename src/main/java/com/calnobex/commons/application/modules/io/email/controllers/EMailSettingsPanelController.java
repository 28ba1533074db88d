/*
 * A controller for a view that shows a chosen subset of the subject, from, to, cc and bcc fields,
 * fixed at construction and handed to the view when it is built. Each refresh calls postRefresh,
 * which does nothing unless a subclass overrides it.
 */
package com.calnobex.commons.application.modules.io.email.controllers;

import com.calnobex.commons.application.modules.io.email.views.EMailSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The header part of a message editor; subclasses fill and read its fields. */
public abstract class EMailSettingsPanelController extends PanelController {
    /**
     * The flags are kept in constructor order (subject, from, to, cc, bcc); createView reads them
     * by index, so this order must match the view's constructor.
     */
    private final boolean[] fields;
    protected EMailSettingsPanelView panelView;

    protected EMailSettingsPanelController(boolean subject, boolean from, boolean to, boolean cc, boolean bcc) {
        fields = new boolean[]{subject, from, to, cc, bcc};
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = new EMailSettingsPanelView(fields[0], fields[1], fields[2], fields[3], fields[4]);
        return panelView;
    }

    @Override
    protected void refreshData() throws Exception {
        postRefresh();
    }

    /** Fills the fields after a refresh. */
    protected void postRefresh() {
    }
}
