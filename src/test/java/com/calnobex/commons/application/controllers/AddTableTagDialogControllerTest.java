/*
 * Drives the add-tag and remove-tag dialogs against two partners of a fresh partner list. Each
 * dialog is shown off the calling thread, its tags field is edited on the event thread, and it is
 * closed with OK before each partner's tag list is checked.
 */
package com.calnobex.commons.application.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Tags typed in the add dialog go to every chosen prospect once; the remove dialog takes the listed ones off. */
class AddTableTagDialogControllerTest {

    @Test
    void addsTagsToAllChosenAndRemovesListedOnes() throws Exception {
        Partners partners = new Partners(new Database(), null);
        Partner first = partners.createPartner();
        first.setTags(List.of("old"));
        Partner second = partners.createPartner();

        AddTableTagDialogController add = new AddTableTagDialogController();
        add.setTagsRecord(List.of(first, second));
        var shown = SwingDriver.showLater(add);
        SwingDriver.onEdt(() -> add.getTagsField().setText("new, old"));
        SwingDriver.onEdt(() -> add.close(true));
        assertEquals(DialogController.OK, shown.get());
        // The first partner keeps its order and only gains "new", because "old" is already on it
        // and is not added a second time.
        assertEquals(List.of("old", "new"), first.getTags());
        // The second partner had no tags, so it gets both of them in the order they were typed.
        assertEquals(List.of("new", "old"), second.getTags());

        RemoveTableTagsDialogController remove = new RemoveTableTagsDialogController();
        remove.setTagsRecord(List.of(first, second));
        shown = SwingDriver.showLater(remove);
        // The remove dialog opens with the tags of all chosen partners joined together. Here that
        // is "old, new", following the first partner's order.
        assertEquals("old, new", remove.getTagsField().getText());
        SwingDriver.onEdt(() -> remove.getTagsField().setText("old"));
        SwingDriver.onEdt(() -> remove.close(true));
        assertEquals(DialogController.OK, shown.get());
        assertEquals(List.of("new"), first.getTags());
        assertEquals(List.of("new"), second.getTags());
    }
}
