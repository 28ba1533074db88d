/*
 * Builds link pages from template text with LinksPageGenerator and checks the written files, their
 * text, and the page each partner is recorded as placed on. The constructor sets up seven partners
 * in two categories, two of them disabled. Each test writes a template, generates pages into a
 * temporary folder, and reads the files back as UTF-8. Tags in the text evaluate expressions over
 * linkPageTag and loop variables. Calling setPlacedOn inside the loop is what records a partner's
 * page.
 */
package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinksPageGenerator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The link pages made from a template's text by the program's page tags (tags named by their class). */
class LinkPagesTest {
    @TempDir
    File dir;

    private final LinkAssistantProject project = new LinkAssistantProject();
    private final List<Partner> partners = new ArrayList<>();

    /** Seven partners, 1-4 in Books, 5-7 in Music; 3 and 6 are left out of the link directory. */
    LinkPagesTest() throws Exception {
        // Both categories come from the root category and are named Books and Music.
        Category books = project.getRootCategory().clone(new String[] {"Books"});
        Category music = project.getRootCategory().clone(new String[] {"Music"});
        for (int i = 1; i <= 7; i++) {
            Partner p = project.getPartners().createAndAddPartner();
            p.getLinkInfo().setDomain(new UnicodeURL("http://partner" + i + ".test/"));
            p.getLinkInfo().setName("Partner " + i);
            p.setCategory(i <= 4 ? books : music);
            // Partners 3 and 6 are disabled, which keeps them off every page.
            p.setEnabled(i != 3 && i != 6);
            partners.add(p);
        }
    }

    private TemplateSettings template(String text) {
        TemplateSettings settings = new TemplateSettings(project.getPageTemplates());
        settings.setAllContent(text);
        // The base name and extension make the first page links.html, and further pages are
        // derived from it.
        settings.setFile("links");
        settings.setFileExt("html");
        return settings;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Writes each partner as a link to its domain, labelled with its link name, one line each, and
     * records the current page on that partner.
     */
    private static final String PARTNER_LOOP = "<$ForEachPartnerTag var=\"p\"><a href=\"<$echo value=\"p.linkInfo.domain\"/>\">"
            + "<$echo value=\"p.linkInfo.name\"/></a><$execute value=\"linkPageTag.setPlacedOn(p)\"/>\n</$ForEachPartnerTag>";

    @Test
    void directoryPagesHoldEachIncludedPartnerInItsCategory() throws Exception {
        String text = "<$DirectoryViewTag><h1><$echo value=\"linkPageTag.category.name\"/></h1>\n" + PARTNER_LOOP
                + "<$foreach in=\"linkPageTag.getSubCategories(true)\" var=\"c\"><a href=\"<$echo value=\"linkPageTag.getPageFile(c, false)\"/>\">"
                + "<$echo value=\"c.name\"/></a>\n</$foreach></$DirectoryViewTag>";
        TemplateSettings settings = template(text);

        List<File> pages = LinksPageGenerator.generateLinksPage(dir, project, settings, text,
                new UnicodeURL("http://my.site/links/"), false);

        // The root page comes first, then one page per category named after the category.
        assertEquals(List.of("links.html", "books.html", "music.html"), pages.stream().map(File::getName).toList());
        String root = read(pages.get(0));
        assertTrue(root.contains("<a href=\"books.html\">Books</a>") && root.contains("<a href=\"music.html\">Music</a>"), root);
        String books = read(pages.get(1));
        String music = read(pages.get(2));
        assertTrue(books.contains("<h1>Books</h1>") && books.contains("http://partner1.test/") && books.contains("Partner 4"), books);
        // Partner 5 is in Music, so Books must not list it.
        assertFalse(books.contains("Partner 3") || books.contains("Partner 5"), books);
        assertTrue(music.contains("Partner 5") && music.contains("Partner 7"), music);
        assertFalse(music.contains("Partner 6") || music.contains("Partner 1"), music);
        // Index 1 is Partner 2 in Books, so its full path is the base URL plus the category page.
        assertEquals("http://my.site/links/books.html", partners.get(1).getFullPathPlacedOn());
        assertEquals("http://my.site/links/music.html", partners.get(6).getFullPathPlacedOn());
        // Partner 3 is disabled, so the loop never reaches it and its path stays unset.
        assertNull(partners.get(2).getFullPathPlacedOn());
    }

    @Test
    void tagsAreFilledAndIfElseTaken() throws Exception {
        partners.get(0).setContactName("Ann");
        String text = "<$LinksViewTag><$ForEachPartnerTag var=\"p\"><$echo value=\"p.linkInfo.name\"/>: <$if condition=\"linkPageTag.isEmpty(p.contactName)\">"
                + "<$then>no contact</$then><$else>Dear <$echo value=\"p.contactName\"/></$else></$if>\n</$ForEachPartnerTag></$LinksViewTag>";

        // No base URL is given here, and this template never calls setPlacedOn.
        String page = read(LinksPageGenerator.generateLinksPage(dir, project, template(text), text, null, true).get(0));

        // Disabled partners 3 and 6 are skipped; only Partner 1 has a contact name, so it alone
        // takes the else branch.
        assertEquals("Partner 1: Dear Ann\nPartner 2: no contact\nPartner 4: no contact\nPartner 5: no contact\nPartner 7: no contact\n", page);
        assertNull(partners.get(0).getFullPathPlacedOn());
    }

    @Test
    void pagesAreSplitAtTheSetSize() throws Exception {
        String text = "<$LinksViewTag>" + PARTNER_LOOP + "</$LinksViewTag>";
        TemplateSettings settings = template(text);
        LinkPageTag tag = LinksPageGenerator.createLinkPageTag(dir, project, settings, text, new UnicodeURL("http://my.site/"));
        // Two per page over the five enabled partners gives pages of 2, 2 and 1.
        tag.perPage = 2;

        List<File> pages = tag.transform(dir, false);

        // Later pages take the base name with 2, 3 and so on appended.
        assertEquals(List.of("links.html", "links2.html", "links3.html"), pages.stream().map(File::getName).toList());
        assertTrue(read(pages.get(0)).contains("Partner 1") && read(pages.get(0)).contains("Partner 2"));
        assertTrue(read(pages.get(1)).contains("Partner 4") && read(pages.get(1)).contains("Partner 5"));
        assertFalse(read(pages.get(1)).contains("Partner 3"));
        // Stripping tags removes the domain along with its href attribute, leaving only the name
        // and the line break.
        assertEquals("Partner 7\n", read(pages.get(2)).replaceAll("<[^>]*>", ""));
        assertEquals("http://my.site/links3.html", partners.get(6).getFullPathPlacedOn());

        // three a page: Books (1, 2, 4) ends where the first page ends, so the second names Music alone
        String names = "<$LinksViewTag><$foreach in=\"linkPageTag.getCategories(false)\" var=\"c\"><$echo value=\"c.name\"/>\n</$foreach></$LinksViewTag>";
        // getCategories(false) yields the categories of the current page's partners, each only
        // once: three Books partners still give a single line.
        LinkPageTag byThree = LinksPageGenerator.createLinkPageTag(dir, project, template(names), names, new UnicodeURL("http://my.site/"));
        byThree.perPage = 3;
        List<File> two = byThree.transform(dir, false);
        assertEquals(List.of("Books\n", "Music\n"), List.of(read(two.get(0)), read(two.get(1))));
    }
}
