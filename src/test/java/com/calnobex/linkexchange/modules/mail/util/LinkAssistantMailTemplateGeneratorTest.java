package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.application.modules.dynatags.Tag;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.data.Record;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J2/M11: a new project gets the eight default mail templates, each a text the mail tags fill in. */
class LinkAssistantMailTemplateGeneratorTest {
    @Test
    void newProjectGetsTheDefaultMailTemplates() throws Exception {
        MailTemplatesList list = new Mail((Record) null).getMailTemplatesList();
        new LinkAssistantMailTemplateGenerator().generate(list);

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MailTemplate template = list.get(i);
            types.add(template.getType());
            assertFalse(template.isCustom());
            assertTrue(template.getMessage().contains(Tag.PREFIX), template.getMessage());
        }
        assertEquals(List.of(5, 6, 6, 1, 1, 2, 3, 4), types);
    }
}
