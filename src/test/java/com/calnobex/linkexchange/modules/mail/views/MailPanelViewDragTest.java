/*
 * Puts two messages in a project's inbox, opens the project in the test program and drags
 * messages, on the event thread, from the mail panel's message table to its folders table. Each
 * drag exports through the message table's transfer handler into a private clipboard and imports
 * that into the folders table's handler. The folder row selected in the folders table decides
 * which messages the message table lists, so row 0 is selected again before the rows are chosen. A
 * copy to folder row 2 leaves the inbox as it was and fills the sent folder. A move to row 3 takes
 * the first message out of the inbox into the trash.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.util.List;

import javax.swing.JTable;
import javax.swing.TransferHandler;

import static com.calnobex.commons.mvc.controllers.SwingDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Messages dragged from the project's mail tab's messages table onto a folder; a copy keeps the originals, a move does not. */
class MailPanelViewDragTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void copyDragKeepsTheOriginalsAndMoveDragTakesThemOut() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        Mail mail = project.getMail();
        MailMessage first = mail.createMessage("me@site.test", "a@partner.test", "", "", "First", "one");
        MailMessage second = mail.createMessage("me@site.test", "b@partner.test", "", "", "Second", "two");
        mail.getInboxFolder().add(first);
        mail.getInboxFolder().add(second);
        program.open(dir, project);

        onEdt(() -> {
            MailPanelView view = (MailPanelView) program.panel.getProjectTabController().getProjectMailPanelController(true).getContainer();
            MailFolderTable table = view.getTable();
            JTable folders = view.getFoldersComponent().getComponent();
            // With folder row 0 selected the table lists both messages, so row 0 is the inbox
            // here.
            folders.setRowSelectionInterval(0, 0);
            assertEquals(2, table.getRowCount());

            table.selectAll();
            drag(table, folders, 2, TransferHandler.COPY);
            assertEquals(List.of(first, second), mail.getInboxFolder().getMessages().getList());
            assertEquals(List.of(first, second), mail.getSentFolder().getMessages().getList());

            // The copy left folder row 2 selected, so row 0 is selected again to bring the inbox's
            // messages back before picking the first one.
            folders.setRowSelectionInterval(0, 0);
            table.setRowSelectionInterval(0, 0);
            drag(table, folders, 3, TransferHandler.MOVE);
            assertEquals(List.of(second), mail.getInboxFolder().getMessages().getList());
            assertEquals(List.of(first), mail.getTrashFolder().getMessages().getList());
        });
    }

    /** Exports the selected messages as the table's drag does and drops them on the folder in the given row. */
    private static void drag(MailFolderTable table, JTable folders, int targetRow, int action) {
        // A clipboard of its own keeps the drag off the system clipboard. exportToClipboard hands
        // the action on to the handler's exportDone, which is where a MOVE can take the messages
        // out of their folder.
        Clipboard clipboard = new Clipboard("drag");
        table.getTransferHandler().exportToClipboard(table, clipboard, action);
        // The support built at the next line carries only the transferable, not a drop location,
        // so the target folder is the row selected before the import.
        folders.setRowSelectionInterval(targetRow, targetRow);
        // importData returning false, meaning the folder refused the messages, fails the test.
        assertTrue(folders.getTransferHandler().importData(new TransferHandler.TransferSupport(folders, clipboard.getContents(null))));
    }
}
