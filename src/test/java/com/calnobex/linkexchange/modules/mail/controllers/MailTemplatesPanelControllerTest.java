package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.linkexchange.modules.project.controllers.ProjectHost;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import static com.calnobex.commons.mvc.controllers.SwingDriver.awaitWindow;
import static com.calnobex.commons.mvc.controllers.SwingDriver.dismissMessage;
import static com.calnobex.commons.mvc.controllers.SwingDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** J28: a default mail template cannot be removed from the templates list (the user is told so). */
class MailTemplatesPanelControllerTest {
    @Test
    void aDefaultTemplateIsNotRemoved() throws Exception {
        ProjectHost host = new ProjectHost();
        MailTemplatesList templates = host.project.getMail().getMailTemplatesList();
        MailTemplate standard = new MailTemplate(templates, "Standard", "Hello", "Text", 1);
        MailTemplate custom = new MailTemplate(templates, "Mine", "Hello", "Text", MailTemplate.CUSTOM_TYPE);
        templates.add(standard);
        templates.add(custom);
        host.startController();
        LinkAssistantMailTemplatesPanelController list = host.createSubController(LinkAssistantMailTemplatesPanelController.class);

        CompletableFuture<Void> removing = CompletableFuture.runAsync(() -> list.remove(new MailTemplate[]{custom, standard}));
        JOptionPane box = find(awaitWindow(w -> w instanceof JDialog && find(w, JOptionPane.class, null) != null), JOptionPane.class, null);
        assertEquals(JOptionPane.ERROR_MESSAGE, box.getMessageType()); // told, not asked to confirm
        dismissMessage();
        removing.get();
        assertEquals(List.of(standard, custom), templates.getList());
    }
}
