/*
 * Checks partner lookups by domain with www ignored or counted, the trash that a removed partner's
 * domain goes to, and the category tree's path names, lookup and deletion.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.util.UnicodeURL;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The partner rules: domain match with and without www, the trash, category full names. */
class PartnerRulesTest {
    private final Database database = new Database();

    /**
     * The assertions below rely on a partner made here being found by the list's domain lookups.
     * Only the link info's domain is set.
     */
    private Partner partner(Partners partners, String url) throws Exception {
        Partner p = partners.createPartner();
        p.getLinkInfo().setDomain(new UnicodeURL(url));
        return p;
    }

    @Test
    void domainMatchesWithAndWithoutWww() throws Exception {
        Partners partners = new Partners(database, null);
        Partner site = partner(partners, "http://www.example.com/");

        // True ignores www, so the bare host finds the www partner. With false it does not.
        assertTrue(partners.isDomainAlreadyInList(new UnicodeURL("http://example.com/links.html"), true));
        assertFalse(partners.isDomainAlreadyInList(new UnicodeURL("http://example.com/links.html"), false));
        // Host case and path do not matter, and the returned object is the one created.
        assertSame(site, partners.getFromListByDomain(new UnicodeURL("http://WWW.Example.com/"), false));
        assertFalse(partners.isDomainAlreadyInList(new UnicodeURL("http://example.org/"), true));

        Partner other = partner(partners, "http://example.com/");
        assertTrue(partners.hasDuplicateDomain(other, true));
        // When www counts, the partner's own entry is not taken as its duplicate, so a duplicate
        // needs another partner's match.
        assertFalse(partners.hasDuplicateDomain(other, false));
    }

    @Test
    void removedPartnerGoesToTheTrashWithoutWww() throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setDomain(new UnicodeURL("http://www.my.site/"));
        Partner spam = partner(project.getPartners(), "http://www.Spam-Site.com/page");

        // Removing with true empties the list and puts the domain in the trash, in a form that the
        // bare lower-case host matches.
        project.removePartner(spam, true);
        assertTrue(project.getPartners().isEmpty());
        assertTrue(project.isAlreadyInTrashList(new UnicodeURL("http://spam-site.com/")));
        // The project's own domain counts too, for any page of the host and with www ignored.
        assertTrue(project.isDomainAlreadyInProjectAndTrash(new UnicodeURL("http://my.site/other.html")));
        project.removeDomainFormBlackList(new UnicodeURL("http://spam-site.com/"));
        assertFalse(project.isAlreadyInProjectAndTrash(new UnicodeURL("http://www.spam-site.com/page")));
    }

    @Test
    void categoryTreeKnowsFullNames() {
        Category root = new Category(database, database.createIdentifier());
        // clone creates each missing level under the root and returns the last one. A second call
        // with the same path returns the existing category.
        Category b = root.clone(new String[] {"A", "B"});

        assertEquals("\\A\\B", b.getFullName());
        assertSame(b, root.findCategory(new String[] {"A", "B"}));
        assertSame(b, root.clone(new String[] {"A", "B"}));
        assertTrue(b.getParentCategory().isSubRootCategory());
        // Paths start at the root, so B alone is not found.
        assertNull(root.findCategory(new String[] {"B"}));
        // A parent comes before its children in the list.
        assertArrayEquals(new Object[] {b.getParentCategory(), b}, root.getAllSubCategories().toArray());

        Partners partners = new Partners(database, null);
        Partner p = partners.createPartner();
        p.setCategory(b);
        // Deleting B moves its partners to the given category, here A, and removes B from under A.
        b.delete(partners, root.getSubcategories().get(0));
        assertSame(root.getSubcategories().get(0), p.getCategory());
        assertTrue(root.getSubcategories().get(0).getSubcategories().isEmpty());
    }
}
