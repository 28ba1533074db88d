/*
 * Builds one mail template from the markup the echo, if-partner-placed-on-is-blank, then and else
 * tags give for themselves. It parses that markup once into a root tag backed by the mail tag
 * factory, then transforms it for two partners in turn. The root is also the partner info
 * provider. Pointing its partner field at another partner between transforms changes what the echo
 * and condition tags read, with no second parse.
 */
package com.calnobex.linkexchange.modules.mail.dynatags;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.partner.IfPartnerPlacedOnIsBlankTag;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A mail template written from the tags' own markup is filled, partner by partner, through the mail tag factory. */
class MailTemplateTagsTest {
    /**
     * getPartner reads the field on every call, so the test can point the same parsed root at
     * another partner before each transform.
     */
    static class PartnerRoot extends AdvRootTag implements PartnerInfoProvider {
        Partner partner;

        PartnerRoot(String text) throws Exception {
            super(new MailTagFactory(), text);
        }

        @Override
        public Partner getPartner() {
            return partner;
        }
    }

    @Test
    void templateIsFilledFromEachPartner() throws Exception {
        IfPartnerPlacedOnIsBlankTag ifNotPlaced = new IfPartnerPlacedOnIsBlankTag();
        // The echo given true is the one whose output turns Ann & Bob into Ann &amp; Bob in the
        // first assertion. The then branch holds the text for a partner with no placed-on page,
        // and the else branch prints the partner's full placed-on path.
        String text = "Dear " + new EchoTag("partner.contactName", true).getRepresentation() + ", "
                + ifNotPlaced.getStartRepresentation()
                + new ThenTag().getStartRepresentation() + "no link yet" + new ThenTag().getEndRepresentation()
                + new ElseTag().getStartRepresentation() + "your link: "
                + new EchoTag("partner.fullPathPlacedOn").getRepresentation() + new ElseTag().getEndRepresentation()
                + ifNotPlaced.getEndRepresentation() + ".";
        PartnerRoot root = new PartnerRoot(text);

        Partners partners = new Partners(new Database(), null);
        Partner placed = partners.createPartner();
        placed.setContactName("Ann & Bob");
        placed.setPlacedOn("links2.html");
        placed.setPlacedOnPath(new UnicodeURL("http://my.example/links/"));
        Partner fresh = partners.createPartner();
        // The fresh partner gets no placed-on value, so the condition takes the then branch and
        // prints no link yet.
        fresh.setContactName("Carl");

        root.partner = placed;
        assertEquals("Dear Ann &amp; Bob, your link: http://my.example/links/links2.html.", root.transform());
        root.partner = fresh;
        assertEquals("Dear Carl, no link yet.", root.transform());
    }
}
