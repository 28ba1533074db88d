/*
 * Walks a three-page wizard: a name page with a not-empty check, an empty middle page and the end
 * page. Next from a page whose check fails shows a message box and keeps the page. A passing page
 * runs collectData before moving on, and going back returns to the same page object with its
 * input. The end page refuses back, and next on it closes the wizard with OK and calls the
 * wizard's collectData.
 */
package com.calnobex.commons.mvc.controllers.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.controllers.FTPUploadEndWizardPanelController;

class WizardDialogControllerTest {

    public static class NameWizard extends WizardDialogController {
        String name;
        boolean finished;

        public NameWizard() {
            // The wizard starts on the page given here by class, and each page names the next one
            // through getNextController.
            super(NamePage.class, new CommonsStringKey("title"), "nameWizard");
        }

        @Override
        protected void collectData() {
            finished = true;
        }
    }

    public static class NamePage extends WizardPanelController {
        final JTextField field = new JTextField();

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel();
            panel.add(field);
            return panel;
        }

        @Override
        protected void initController() {
            // While the field is empty, next is refused and the test expects this key's text in a
            // message box.
            validators.addValidator(field, new LocalizedNotEmptyValidation(new CommonsStringKey("name.empty")));
        }

        @Override
        protected void collectData() {
            ((NameWizard) getWizardDialogController()).name = field.getText();
        }

        @Override
        public Class<? extends WizardPanelController> getNextController() {
            return MiddlePage.class;
        }

        @Override
        protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
            return new BundleWizardInfoHeaderViewStringKeySet(this, new CommonsStringKey("name"));
        }
    }

    public static class MiddlePage extends WizardPanelController {
        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public Class<? extends WizardPanelController> getNextController() {
            return FTPUploadEndWizardPanelController.class;
        }

        @Override
        protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
            return new BundleWizardInfoHeaderViewStringKeySet(this, new CommonsStringKey("middle"));
        }
    }

    @Test
    void pagesGoNextAndBackAndARefusingPageStaysAndSaysWhy() throws Exception {
        NameWizard wizard = new NameWizard();
        var shown = SwingDriver.showLater(wizard);
        NamePage first = (NamePage) wizard.getCurrentController();

        // Next is posted with invokeLater rather than onEdt because the modal message box it opens
        // would keep invokeAndWait from returning until the box closed.
        SwingUtilities.invokeLater(wizard::next);
        assertEquals("name.empty", SwingDriver.dismissMessage());
        // An empty task gives the event thread a turn to finish next after the box is dismissed,
        // before the current page is checked.
        SwingDriver.onEdt(() -> { });
        assertSame(first, wizard.getCurrentController());

        SwingDriver.onEdt(() -> first.field.setText("site"));
        SwingDriver.onEdt(wizard::next);
        assertTrue(wizard.getCurrentController() instanceof MiddlePage);
        // NamePage.collectData copied the name as the wizard left that page.
        assertEquals("site", wizard.name);

        SwingDriver.onEdt(wizard::back);
        assertSame(first, wizard.getCurrentController());
        // Back reuses the page object, so the typed text is still there.
        assertEquals("site", first.field.getText());

        SwingDriver.onEdt(wizard::next);
        SwingDriver.onEdt(wizard::next);
        // Two steps pass the middle page, which has no check, and land on the end page.
        assertTrue(wizard.getCurrentController() instanceof FTPUploadEndWizardPanelController);
        SwingDriver.onEdt(wizard::back);
        assertTrue(wizard.getCurrentController() instanceof FTPUploadEndWizardPanelController, "this page cannot go back");

        SwingDriver.onEdt(wizard::next);
        // Next on the end page finishes: show returns OK and the wizard's own collectData has run.
        assertEquals(DialogController.OK, shown.get());
        assertTrue(wizard.finished);
    }
}
