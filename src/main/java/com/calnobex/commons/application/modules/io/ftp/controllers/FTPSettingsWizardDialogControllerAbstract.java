package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;

/**
 * A wizard that ends in an upload: its subclass picks the first page when it refreshes, and may lead on
 * from any page (getNext) past where the page itself would finish.
 */
public abstract class FTPSettingsWizardDialogControllerAbstract extends WizardDialogController {
    private Class<? extends WizardPanelController> firstController;

    protected FTPSettingsWizardDialogControllerAbstract(Class<? extends WizardPanelController> firstController, StringKey title, String dialogName) {
        super(firstController, title, dialogName);
        this.firstController = firstController;
    }

    /** The page after the FTP folder page. */
    public abstract Class<? extends WizardPanelController> getFTPWorkingDirNextController();

    /** The site the uploaded pages belong to. */
    public abstract UnicodeURL getFTPSite();

    public void setFirstController(Class<? extends WizardPanelController> firstController) {
        this.firstController = firstController;
        setContentPane(firstController);
    }

    /** The first page is shown when the wizard shows (after its data is refreshed), not when it is made. */
    @Override
    protected void initController() {
    }

    @Override
    protected void beforeShowing() {
        if (getCurrentController() == null) {
            setContentPane(firstController);
        }
        super.beforeShowing();
    }

    public Class<? extends WizardPanelController> getNext(WizardPanelController current) {
        return current.getNextController();
    }

    public boolean hasNext(WizardPanelController current) {
        return true;
    }

    /** Goes to the page getNext names (once the page is collected) where it differs from the page's own next page. */
    @Override
    public void next() {
        WizardPanelController page = getCurrentController();
        if (page == null || !hasNext(page)) {
            super.next();
            return;
        }
        try {
            page._validate();
        } catch (ValidationException e) {
            page.requestFocus(e);
            return;
        }
        page.collectAllData();
        Class<? extends WizardPanelController> next = getNext(page);
        if (next == null || next == page.getNextController()) {
            super.next();
            return;
        }
        setContentPane(next);
    }
}
