package com.calnobex.commons.mvc.controllers.wizard;

import java.awt.Window;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JButton;
import javax.swing.UIManager;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.wizard.WizardHeaderForm;
import com.calnobex.commons.mvc.views.wizard.impl.WizardHeaderFormImpl;
import com.calnobex.commons.validation.ValidationException;

/**
 * A wizard: a dialog that shows one page at a time, from the first page class on. Next validates the
 * page (a refusal keeps it open and says why), collects its data and opens the page it names; Back
 * returns to the page before; Finish, on a page that names no next page, also collects the wizard's
 * own data and closes it with OK. A page that commits on leaving it collects the wizard's data then,
 * and the pages before it are dropped.
 */
public abstract class WizardDialogController extends ModalDialogController {

    private final Class<? extends WizardPanelController> firstControllerClass;
    private final Deque<WizardPanelController> pages = new ArrayDeque<>();

    private boolean finishCollected;
    private WizardHeaderForm header;
    private JButton backButton;
    private JButton nextButton;
    private JButton finishButton;
    private JButton cancelButton;

    protected WizardDialogController(Class<? extends WizardPanelController> firstControllerClass, StringKey title, String dialogName) {
        super(title, dialogName);
        this.firstControllerClass = firstControllerClass;
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        DialogView view = new DialogView(owner, title, getDialogName(), true, false);
        header = new WizardHeaderFormImpl();
        view.setHeader(header);
        backButton = new JButton(new CommonsStringKey("wizard.back").getString());
        nextButton = new JButton(new CommonsStringKey("wizard.next").getString());
        finishButton = new JButton(new CommonsStringKey("wizard.finish").getString());
        cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        backButton.addActionListener(e -> back());
        nextButton.addActionListener(e -> next());
        finishButton.addActionListener(e -> next());
        cancelButton.addActionListener(e -> close(false));
        for (JButton button : new JButton[]{backButton, nextButton, finishButton, cancelButton}) {
            view.addButton(button);
        }
        return view;
    }

    @Override
    public int show() {
        finishCollected = false;
        return super.show();
    }

    @Override
    protected void beforeShowing() {
        updateButtons(getCurrentController());
    }

    /** Validates and collects the current page, then opens its next page or, on the last page, finishes. */
    public void next() {
        WizardPanelController page = getCurrentController();
        if (page == null) {
            return;
        }
        try {
            page._validate();
        } catch (ValidationException e) {
            page.requestFocus(e);
            return;
        }
        page.collectAllData();
        Class<? extends WizardPanelController> nextClass = page.getNextController();
        if (nextClass == null) {
            try {
                validate();
            } catch (ValidationException e) {
                page.requestFocus(e);
                return;
            }
            collectData();
            finishCollected = true;
            finish(OK);
            return;
        }
        if (page.intermediateCommit()) {
            collectData();
            releaseContent();
        }
        showPage(nextClass);
    }

    /** Returns to the page before the current one. */
    public void back() {
        WizardPanelController page = getCurrentController();
        if (page != null && pages.size() > 1 && page.goBackAllowed()) {
            rollback();
        }
    }

    /** Drops the current page and shows the one before it again. */
    protected void rollback() {
        if (pages.size() > 1) {
            pages.pop().releaseController();
            display(pages.peek());
        }
    }

    /** Starts the wizard again from its first page. */
    protected void restart() {
        releaseContent();
        showPage(firstControllerClass);
    }

    @Override
    public <T extends com.calnobex.commons.mvc.controllers.PresentationController> T setContentPane(Class<T> controllerClass) {
        T controller = super.setContentPane(controllerClass);
        if (controller instanceof WizardPanelController) {
            pages.push((WizardPanelController) controller);
            display((WizardPanelController) controller);
        }
        return controller;
    }

    @Override
    protected void initController() throws Exception {
        showPage(firstControllerClass);
    }

    private void showPage(Class<? extends WizardPanelController> pageClass) {
        setContentPane(pageClass);
    }

    private void display(WizardPanelController page) {
        getView().setContent(page.getContainer());
        header.setStringKeySet(page.headerKeySet());
        if (page.getShowBorder() != null) {
            header.setBorder(page.getShowBorder());
        }
        if (isRefreshed()) {
            updateButtons(page);
        }
    }

    /** The current page's next page may have changed: Next or Finish is offered again. */
    public void refreshButtons() {
        updateButtons(getCurrentController());
    }

    private void updateButtons(WizardPanelController page) {
        boolean last = page.getNextController() == null;
        backButton.setEnabled(pages.size() > 1 && page.goBackAllowed());
        nextButton.setEnabled(!last);
        finishButton.setEnabled(last);
        getView().getRootPane().setDefaultButton(last ? finishButton : nextButton);
    }

    /** The last page was collected by next(); Finish from elsewhere (close(true)) goes through next(). */
    @Override
    protected boolean confirm() {
        if (finishCollected) {
            return true;
        }
        next();
        return false;
    }

    @Override
    protected void releaseContent() {
        for (WizardPanelController page : pages) {
            page.releaseController();
        }
        pages.clear();
    }

    public WizardPanelController getCurrentController() {
        return pages.peek();
    }

    public void setCancelButtonEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }
}
