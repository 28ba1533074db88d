/*
 * Lists a set of email addresses and reports the selected one. setEmails stores the set and
 * invalidates the data, and refreshData hands it to the view. The mouse listener added in
 * createView gets the double-click action through the static getter, so the action can be set at
 * any time before a double-click.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.project.views.SelectContactInfoPanelView;

import java.util.Set;

public class SelectContactInfoPanelController extends PanelController {
    private Set<String> emails;
    private SelectContactInfoPanelView view;
    private ErrorProofActionListener doubleClickAction;

    protected LocalizedPanel createView() {
        this.view = new SelectContactInfoPanelView();
        this.view.getEmailList().addMouseListener(new EmailListMouseListener(this));
        return this.view;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        // Passes the stored set as is; the view receives whatever setEmails last stored, which may
        // be null.
        this.view.setEmails(this.emails);
    }

    public void setEmails(Set<String> emails) {
        this.emails = emails;
        // Marks the data stale so the list updates on the next refresh rather than immediately.
        this.invalidateData();
    }

    public String getSelectedEmail() {
        // Casts the selection to String, which holds because the list is filled only from the
        // string set.
        return (String)this.view.getEmailList().getSelectedValue();
    }

    public void setDoubleClickAction(ErrorProofActionListener doubleClickAction) {
        this.doubleClickAction = doubleClickAction;
    }

    /**
     * Static access for EmailListMouseListener; it returns null until setDoubleClickAction has
     * been called.
     */
    static ErrorProofActionListener getDoubleClickAction(SelectContactInfoPanelController controller) {
        return controller.doubleClickAction;
    }
}
