/*
 * Checks whether a partner's backlink page links back to the partner's assigned site, and gives
 * each candidate link a ScanStatus. findPage starts a PartnerPageSpider at the backlink page, or
 * at the partner's own domain if the caller asks. findPage returns whatever the spider and the
 * limit wrapper put in a shared one-slot array. scanPage runs validatePage, which works out
 * page-wide noindex and nofollow flags from the robots client, the meta tags and the X-Robots-Tag
 * header. buildResults then turns the sorted anchors from collectAnchors into one result each.
 * scanPage keeps the first result, or reports LINK_NOT_FOUND when there is none.
 */
package com.calnobex.linkexchange.validator;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.io.spider.Spider;
import com.calnobex.commons.io.spider.Spider.ThisPageOnlyLimit;
import com.calnobex.commons.io.spider.Spider.UpToNDeepLinksLimit;
import com.calnobex.commons.io.spider.SpiderFilter;
import com.calnobex.commons.io.spider.SpiderLimit;
import com.calnobex.commons.util.HtmlUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.LinkType;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.ScanStatus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.NodeClassesFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.CompositeTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.MetaTag;
import org.htmlparser.tags.ObjectTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.osjava.norbert.NoRobotClient;
import org.osjava.norbert.NoRobotException;

public class PartnerValidator {
	
	/**
	 * Attribute names, tag names and text fragments used below are kept here encoded and decoded
	 * once at class load, through prepareChars and then decodeChars.
	 */
	private static final String[] stringTable = {decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars(""))};

	private ConnectionSettings connectionSettings;
	/**
	 * When false, every link to the assigned host counts as a match; when true, the anchor text
	 * and the exact URL must also fit the assigned link.
	 */
	private boolean requireNameMatch;
	/**
	 * When set, object tags are collected as candidates too, and sorting switches to
	 * objectAwareOrder.
	 */
	private boolean includeObjectTags;

	public PartnerValidator(ConnectionSettings connectionSettings) {
		// Defaults: a name match is required and object tags are ignored.
		this(connectionSettings, true, false);
	}
	
	public PartnerValidator(ConnectionSettings connectionSettings, boolean requireNameMatch, boolean includeObjectTags) {
		this.connectionSettings = connectionSettings;
		this.requireNameMatch = requireNameMatch;
		this.includeObjectTags = includeObjectTags;
	}

	/**
	 * Scans the backlink page alone and never falls back to the partner's domain.
	 */
	public PartnerValidatorScanResult validatePage(Partner partner, boolean includeAnchorlessLinks) throws IOException, InterruptedException {
		return findPage(partner, new ThisPageOnlyLimit(), includeAnchorlessLinks, false);
	}

	public PartnerValidatorScanResult findPage(final Partner partner, final SpiderLimit limit, boolean includeAnchorlessLinks, boolean useSiteIfNoBacklinkPage) throws IOException, InterruptedException {
		UnicodeURL backlinkPage = partner.getBacklinkPage();
		if (backlinkPage == null && useSiteIfNoBacklinkPage)
			backlinkPage = partner.getLinkInfo().getDomain();

		// With no page to scan, or for a one-way link type, the result is UNKNOWN and nothing is
		// fetched.
		if(backlinkPage == null || partner.getLinkType() == LinkType.LINK_TYPE_ONLY_YOU_LINK)
			return new PartnerValidatorScanResult(ScanStatus.SCAN_STATUS_UNKNOWN);
		
		String ext = StringUtil.getURLExtension(backlinkPage);
		if(!StringUtil.isEmpty(ext)) {
		}
		
		// One-slot array that the spider and the limit wrapper can fill; if nothing is stored,
		// result[0] stays null and null is returned.
		final PartnerValidatorScanResult[] result = new PartnerValidatorScanResult[1];
		Spider s = new PartnerPageSpider(this, connectionSettings, extensionFilter, new ResultCapturingLimit(this, limit, result), partner, includeAnchorlessLinks, result);
		try {
			s.collectURLs(backlinkPage);
		} catch (IOException e) {
			
			// Maps the error, then its cause, to a status. For example, an IOException wrapping an
			// UnknownHostException gives SITE_NOT_FOUND, and anything unmapped is rethrown.
			result[0] = resultForError(e);
			if (result[0] == null) {
				result[0] = resultForError(e.getCause());
				if (result[0] == null) {
					
					throw e;
				}
			}
		}
		return result[0];
	}

	
	/**
	 * Returns null for error types with no matching status, so the caller can try the cause or
	 * rethrow.
	 */
	private PartnerValidatorScanResult resultForError(Throwable e) {
		if (e instanceof FileNotFoundException)
			return new PartnerValidatorScanResult(ScanStatus.SCAN_STATUS_PAGE_NOT_FOUND);
		else if (e instanceof UnknownHostException)
			return new PartnerValidatorScanResult(ScanStatus.SCAN_STATUS_SITE_NOT_FOUND);
		return null;
	}

	
	
	private PartnerValidatorScanResult scanPage(Partner partner,
			UnicodeURL url, String contents, boolean includeAnchorlessLinks, PageReader.Content content) throws ParserException, IOException, InterruptedException {
		// The array comes back already sorted, so res[0] is the best-ranked anchor on the page.
		PartnerValidatorScanResult[] res = validatePage(contents, partner.getAssignedLinkInfo(), url, includeAnchorlessLinks, content);
		
		if(res.length > 0)
			return res[0];
		
		PartnerValidatorScanResult r = new PartnerValidatorScanResult(ScanStatus.SCAN_STATUS_LINK_NOT_FOUND);
		return r;
	}

	/**
	 * Works out noindex and nofollow flags for the whole page, then builds one result per
	 * candidate link in contents. The same parser is passed on to collectAnchors, which resets it
	 * before reuse.
	 */
	public PartnerValidatorScanResult[] validatePage(String contents, LinkInfo linkInfo, UnicodeURL url, boolean includeAnchorlessLinks, PageReader.Content content) throws InterruptedException, IOException, ParserException {
		
		boolean noindex=false;
		boolean nofollow=false;

		// check if page is allowed to fetch
		try {
			NoRobotClient nrc = new NoRobotClient(connectionSettings,"",url);
			// A URL that the robots rules disallow counts as noindex; errors from the robots
			// client leave both flags unset.
			if(!nrc.isUrlAllowed(url))
				noindex=true;
		} catch (IllegalArgumentException e) {
		} catch (NoRobotException e) {
		}
		
		Parser parser = new Parser(new Lexer(contents));
		try {
			NodeList nl = parser.extractAllNodesThatMatch(new AndFilter(new NodeClassFilter(MetaTag.class),
					new OrFilter(
							new HasAttributeFilter(stringTable[1], stringTable[3], true),
							new HasAttributeFilter(stringTable[1], stringTable[5], true)
							)
					));
			// Only the first meta tag whose value holds any of the three fragments decides,
			// because of the break. Fragments [6] or [2] set nofollow; only [4] sets noindex.
			for(int i=0;i<nl.size();++i) {
				MetaTag tag = (MetaTag)nl.elementAt(i);
				String value = tag.getAttribute(stringTable[0]);
				// A missing attribute value becomes an empty string, so the contains checks below
				// are simply false.
				value = StringUtil.isEmpty(value) ? "" : value.toLowerCase();
				if(StringUtil.containsIgnoreCase(value,stringTable[6]) || StringUtil.containsIgnoreCase(value,stringTable[2]) || StringUtil.containsIgnoreCase(value,stringTable[4])) {
					if(StringUtil.containsIgnoreCase(value,stringTable[6]) || StringUtil.containsIgnoreCase(value,stringTable[2]))
						nofollow = true;
					else
						noindex = true;
					break;
				}
			}
		} catch(ParserException e) {
			// A parse failure here keeps what the robots check found and still goes on to build
			// results.
			e.printStackTrace();
		}
		
		//check for headers
		String headers = content.getXRobotsTag();
		// The header can only add flags: it turns noindex or nofollow on but never clears one set
		// above.
		if (headers != null) {
			if (!noindex)
				noindex = StringUtil.containsIgnoreCase(headers,stringTable[4]);
			if (!nofollow)
				nofollow = StringUtil.containsIgnoreCase(headers,stringTable[2]);
		}
		
		return buildResults(url, linkInfo, parser, noindex, nofollow, includeAnchorlessLinks);

	}

	private PartnerValidatorScanResult[] buildResults(UnicodeURL url, LinkInfo linkInfo, Parser parser, boolean noindex, boolean nofollow, boolean includeAnchorlessLinks) throws ParserException {
		
		List<AnchorCandidate> anchors = collectAnchors(parser, linkInfo, url, requireNameMatch, includeAnchorlessLinks, includeObjectTags);
		List<PartnerValidatorScanResult> results = new ArrayList<>(anchors.size());
		for (AnchorCandidate link : anchors) {
			ScanStatus scanStatus;
			// Order sets priority: page or link nofollow beats noindex, which beats a match. For
			// example, a matching anchor on a noindex page reports NOINDEX_ROBOTS.
			if (nofollow || AnchorCandidate.isNofollow(link))
				scanStatus = ScanStatus.SCAN_STATUS_CHEATING_NOFOLLOW;
			else if (noindex)
				scanStatus = ScanStatus.SCAN_STATUS_NOINDEX_ROBOTS;
			else if (AnchorCandidate.isMatch(link))
				scanStatus = ScanStatus.SCAN_STATUS_SUCCESS;
			else
				scanStatus = ScanStatus.SCAN_STATUS_WRONG_ANCHOR;
			results.add(new PartnerValidatorScanResult(scanStatus, AnchorCandidate.anchorText(link), AnchorCandidate.anchorUrl(link), AnchorCandidate.banner(link), url));
		}
		return results.toArray(new PartnerValidatorScanResult[results.size()]);
	}

	private static final Comparator<AnchorCandidate> anchorOrder = new AnchorComparator(null);
	private static final Comparator<AnchorCandidate> objectAwareOrder = new ReverseAnchorComparator(null);
	
	/**
	 * Collects links, and object tags when objectsAccordingly is set, whose host equals the
	 * assigned domain's, then sorts them. onlyAnchored is passed straight to UnicodeURL.equals.
	 */
	private static List<AnchorCandidate> collectAnchors(Parser parser, LinkInfo linkInfo, UnicodeURL url, boolean requireNameMatch, boolean onlyAnchored, boolean objectsAccordingly) throws ParserException {
		
		// Rewinds the parser, because validatePage has already consumed it for meta tags.
		parser.reset();

		String linkName = linkInfo.getName();
		String linkUrl = StringUtil.toString(linkInfo.getDomain());
		String linkHost = StringUtil.removeWWW(linkInfo.getDomain()).toLowerCase();
		
		NodeFilter nf = objectsAccordingly ? new NodeClassesFilter(new Class[]{LinkTag.class, ObjectTag.class}) : new NodeClassFilter(LinkTag.class);
		NodeList nl = parser.extractAllNodesThatMatch(nf);
		List<AnchorCandidate> links = new ArrayList<>();
		for(int i=0;i<nl.size();++i) {
			CompositeTag ts = (CompositeTag)nl.elementAt(i);
			
			String lt;
			String lh;
			// Tags named stringTable[12] are handled as object tags: fixed text from
			// stringTable[13] and the target from one of their parameters.
			if (ts.getTagName().equals(stringTable[12])) {
				lt = stringTable[13];
				lh = ((ObjectTag)ts).getParameter(stringTable[16]);
			} else {
				lt = ((LinkTag)ts).getLinkText();
				lh = ((LinkTag)ts).getLink();
			}
			
			// Tags with no target are skipped.
			if(StringUtil.isEmpty(lh))
				continue;
			
			try {
				// A target that does not parse throws MalformedURLException and is dropped by the
				// empty catch below.
				UnicodeURL lu = new UnicodeURL(StringUtil.decode(lh));

				// Keeps only links whose removeWWW form equals the assigned domain's, compared in
				// lower case.
				if (!StringUtil.removeWWW(lu).toLowerCase().equals(linkHost))
					continue;
				
				String rel = ts.getAttribute(stringTable[15]);
				String anchor = StringUtil.trimHTML(StringUtil.decode(lt));
				
				// For an image link, the anchor becomes the stringTable[14] prefix plus the image
				// alt text, or the prefix alone when there is no alt text.
				UnicodeURL banner = HtmlUtil.getBannerURL(url, ts);
				if (banner != null) {
					String alt = HtmlUtil.getImageAltText(ts);
					if (StringUtil.isEmpty(alt))
						alt = "";
					anchor = stringTable[14] + alt;
				}
				
				UnicodeURL domain = linkInfo.getDomain();
				
				// With requireNameMatch on, the anchor must contain linkName ignoring case (not
				// checked when linkName is null). The URL must also equal the domain under
				// lu.equals with onlyAnchored.
				boolean isMatch = !requireNameMatch || 
						(
							(linkName == null || (!StringUtil.isEmpty(anchor) && (anchor.toLowerCase().contains(linkName.toLowerCase()))))
							&&
							!StringUtil.isEmpty(linkUrl) && lu.equals(domain, onlyAnchored)
						);

				boolean is_home = (!StringUtil.isEmpty(domain) && StringUtil.removeWWWfromHost(lu).equalsIgnoreCase(StringUtil.removeWWWfromHost(domain)));
				
				// A rel value containing stringTable[2] marks the link nofollow, which
				// buildResults turns into CHEATING_NOFOLLOW.
				links.add(new AnchorCandidate(StringUtil.containsIgnoreCase(rel,stringTable[2]), anchor, lu, banner, is_home, isMatch, null));
			} catch(MalformedURLException e) {
			}
		}

		Collections.sort(links, objectsAccordingly ? objectAwareOrder : anchorOrder);
		return links;
	}

	/**
	 * Manual check: builds a stub partner and assigned link from stringTable entries, runs
	 * findPage with UpToNDeepLinksLimit(1), and prints the outcome to stderr.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		PartnerValidator validator = new PartnerValidator(ConnectionSettings.createConnectionSettingsStub());
		Partner partner = new LinkAssistantProject().getPartners().createPartner();
		partner.getBacklinkInfo().setDomain(new UnicodeURL(stringTable[8]));
		LinkInfo link = new LinkInfo(partner);
		link.setDomain(new UnicodeURL(stringTable[7]));
		link.setName(stringTable[9]);
		partner.setAssignedLinkInfo(link);
		PartnerValidatorScanResult result = validator.findPage(partner, new UpToNDeepLinksLimit(1), true, false);
		System.err.println(result.getAnchorURL() + " " + result.getAnchorText() + stringTable[10] + result.getLocationPage());
		System.err.println(stringTable[11] + result.getScanStatus().getDescription());
	}

	/**
	 * One decoded extension followed by all of SpiderFilter.HTML_EXTENTIONS; extensionFilter lets
	 * the spider take only these.
	 */
	private static final String[] allowedExtensions = new String[SpiderFilter.HTML_EXTENTIONS.length+1];
	static {
		allowedExtensions[0] = decodeChars(prepareChars(""));
		System.arraycopy(SpiderFilter.HTML_EXTENTIONS,0,allowedExtensions,1,SpiderFilter.HTML_EXTENTIONS.length);
	}

	private static final SpiderFilter extensionFilter = new SpiderFilter.AllowExtension(allowedExtensions);


	/**
	 * Static bridge so code elsewhere in the package can run the private scanPage on a given
	 * validator.
	 */
	static PartnerValidatorScanResult scanPageOf(PartnerValidator validator, Partner partner, UnicodeURL url, String contents, boolean includeAnchorlessLinks, PageReader.Content content) throws ParserException, IOException, InterruptedException {
		return validator.scanPage(partner, url, contents, includeAnchorlessLinks, content);
	}

	// first step of decoding a string table entry: a single character is pre-masked, an empty input never returns
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length >= 2)
			return chars;
		while (chars.length == 0) {
		}
		// A one-character input is XORed with 0x2d here, and decodeChars then XORs index 0 again
		// with 118.
		chars[0] ^= 0x2d;
		return chars;
	}

	// XOR-decodes a string table entry with a five-value rolling key
	private static String decodeChars(char[] chars) {
		int i = 0;
		// A do-while runs at least once, so it needs a non-empty array, which prepareChars only
		// ever returns.
		do {
			int key;
			// The key cycles by index; for example, index 5 reuses the key of index 0.
			switch (i % 5) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 85;
				break;
			default:
				key = 45;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		// Interned, so equal decoded entries share one String instance.
		return new String(chars).intern();
	}
}
