package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.searchengine.spider.SpiderFilter;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.MetaTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Looks on a page for links to a site and tells how each is placed (followed, nofollow, hidden from robots, its anchor). */
public class BacklinkValidator {
    protected static final SpiderFilter FILTER = SpiderFilter.HTML_PAGES;

    protected final IConnectionSettings connectionSettings;
    protected final boolean checkScripts;
    protected final boolean includeJavaScriptContent;

    public BacklinkValidator(IConnectionSettings connectionSettings, boolean checkScripts, boolean includeJavaScriptContent) {
        this.connectionSettings = connectionSettings;
        this.checkScripts = checkScripts;
        this.includeJavaScriptContent = includeJavaScriptContent;
    }

    /** The links to the link info's site found on the page, best first (none when there is none). */
    public PartnerValidatorScanResult[] validatePageUrl(ILinkInfo linkInfo, UnicodeURL url, PageReaderContent content, boolean anyPage)
            throws ParserException, IOException, InterruptedException {
        String page = content.createPage();
        List<PartnerValidatorScanResult> results = new ArrayList<>();
        // A page with no content or a link info with no domain gives an empty array, never null.
        if (page == null || linkInfo.getDomain() == null) {
            return new PartnerValidatorScanResult[0];
        }
        // The links are extracted here, and the meta tags again below, each with a parser of its
        // own over the same page text.
        NodeList nodes = Parser.createParser(page, null).extractAllNodesThatMatch(new NodeClassFilter(LinkTag.class));
        // The X-Robots-Tag header and every robots meta tag are ORed together, so one restricting
        // value marks the whole page.
        boolean pageRestricted = isRestricted(content.getXRobotsTag());
        for (Node node : Parser.createParser(page, null).extractAllNodesThatMatch(new NodeClassFilter(MetaTag.class)).toNodeArray()) {
            if ("robots".equalsIgnoreCase(((MetaTag) node).getMetaTagName())) {
                pageRestricted |= isRestricted(((MetaTag) node).getMetaContent());
            }
        }
        String target = UnicodeURLUtil.removeWWW(linkInfo.getDomain().getUnicodeHost());
        for (Node node : nodes.toNodeArray()) {
            LinkTag link = (LinkTag) node;
            UnicodeURL href;
            try {
                href = new UnicodeURL(url, link.extractLink());
            } catch (MalformedURLException e) {
                continue;
            }
            // Links whose address has no host, or a host other than the target, are not counted.
            if (href.getUnicodeHost() == null || !UnicodeURLUtil.removeWWW(href.getUnicodeHost()).equalsIgnoreCase(target)) {
                continue;
            }
            NodeList images = new NodeList();
            link.collectInto(images, new NodeClassFilter(ImageTag.class));
            boolean image = images.size() > 0;
            String text = link.getLinkText() == null ? "" : link.getLinkText().trim();
            String rel = link.getAttribute("rel");
            ScanStatus status;
            // The order of the checks sets precedence. For example, an image link with
            // rel="nofollow" on a noindex page gets RESTRICTED_FROM_INDEXING, not NOFOLLOW or
            // EMBEDDED.
            if (pageRestricted) {
                status = ScanStatus.RESTRICTED_FROM_INDEXING;
            } else if (rel != null && rel.toLowerCase(Locale.ENGLISH).contains("nofollow")) {
                status = ScanStatus.NOFOLLOW;
            } else if (image) {
                status = ScanStatus.EMBEDDED;
            } else if (linkInfo.getName() == null || linkInfo.getName().isEmpty() || linkInfo.getName().trim().equalsIgnoreCase(text)) {
                status = ScanStatus.DOFOLLOW;
            } else {
                status = ScanStatus.WRONG_ANCHOR;
            }
            // The banner stays null when the first image's address cannot be resolved. The found
            // link then reports itself as a text link.
            UnicodeURL banner = null;
            if (image) {
                try {
                    banner = new UnicodeURL(url, ((ImageTag) images.elementAt(0)).getImageURL());
                } catch (MalformedURLException ignored) {
                }
            }
            // For an image link the found name is the first image's alt attribute, otherwise the
            // link text. The link's title becomes the description.
            results.add(new PartnerValidatorScanResult(status, new LinkInfoImpl(href, image ? ((ImageTag) images.elementAt(0)).getAttribute("alt") : text, link.getAttribute("title"), banner), url));
        }
        // Ranks are compared, e.g. DOFOLLOW (8) comes before NOFOLLOW (5). Equal ranks return 0,
        // so List.sort's stable ordering keeps their page order.
        results.sort((a, b) -> a.getScanStatus().betterThan(b.getScanStatus()) ? -1 : b.getScanStatus().betterThan(a.getScanStatus()) ? 1 : 0);
        return results.toArray(new PartnerValidatorScanResult[0]);
    }

    /**
     * A null value is unrestricted. Any value containing "noindex", "nofollow" or "none", ignoring
     * case, restricts the page.
     */
    private static boolean isRestricted(String robots) {
        if (robots == null) {
            return false;
        }
        String r = robots.toLowerCase(Locale.ENGLISH);
        return r.contains("noindex") || r.contains("nofollow") || r.contains("none");
    }
}
