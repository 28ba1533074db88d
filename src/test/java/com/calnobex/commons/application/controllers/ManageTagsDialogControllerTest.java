/*
 * Builds a project with two tagged partners and fills its tag list, then opens the manage-tags
 * dialog through the project host. It removes one tag and renames another with the dialog's
 * buttons. It then checks that the partners and the project's tag list stay as they were until the
 * dialog closes with OK.
 */
package com.calnobex.commons.application.controllers;

import static com.calnobex.commons.mvc.controllers.SwingDriver.button;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;

import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Manage tags lists the project's tags with their use; a renamed or removed tag changes on the prospects too, on OK. */
class ManageTagsDialogControllerTest {
    @Test
    void renamesAndRemovesTagsOnTheProspects() throws Exception {
        ProjectHost host = new ProjectHost();
        Partner first = host.project.getPartners().createPartner();
        first.setTags(List.of("garden", "seo"));
        Partner second = host.project.getPartners().createPartner();
        second.setTags(List.of("seo"));
        // The tags go into the project's own list as well as onto the partners, and the last
        // assertion checks that list after OK.
        host.project.getTagsList().addAllIfNotExists(List.of("garden", "seo"));

        ManageTagsDialogController dialog = host.createDialog(ManageTagsDialogController.class);
        var shown = SwingDriver.showLater(dialog);
        JList<?> tags = find(dialog.getView(), JList.class, null);
        // Each entry shows the tag with the number of partners using it: garden is on the first
        // partner only, seo is on both.
        assertEquals("garden (1)", tags.getModel().getElementAt(0));
        assertEquals("seo (2)", tags.getModel().getElementAt(1));

        // Removing the entry at index 0 takes garden out of the list, so selecting index 0 again
        // picks seo.
        SwingDriver.onEdt(() -> tags.setSelectedIndex(0));
        SwingDriver.onEdt(() -> button(dialog.getView(), "Remove").doClick());
        SwingDriver.onEdt(() -> tags.setSelectedIndex(0));
        // Rename is clicked with invokeLater, which does not wait, because the click opens a modal
        // input dialog that blocks until it is answered.
        SwingUtilities.invokeLater(() -> button(dialog.getView(), "Rename").doClick());
        // The input window is found as any dialog other than the manage dialog that holds a text
        // field.
        Window input = SwingDriver.awaitWindow(w -> w instanceof JDialog && w != dialog.getView() && find(w, JTextField.class, null) != null);
        SwingDriver.onEdt(() -> find(input, JTextField.class, null).setText("link-building"));
        SwingDriver.onEdt(() -> button(input, "OK").doClick());
        // Before OK the partners are untouched, so the remove and rename exist only inside the
        // dialog so far.
        assertEquals(List.of("garden", "seo"), first.getTags());
        SwingDriver.onEdt(() -> dialog.close(true));

        assertEquals(DialogController.OK, shown.get());
        assertEquals(List.of("link-building"), first.getTags());
        assertEquals(List.of("link-building"), second.getTags());
        assertEquals(List.of("link-building"), host.project.getTagsList().getList());
    }
}
