/*
 * Adds partners to a project from URLs. Each URL becomes its site's home page unless complete URLs
 * are kept, and empty or excluded ones are skipped. With the resource-page filter on, it reads the
 * home page, collects local HTTP links using the filter list, and takes the first one as the
 * backlink domain. Otherwise the backlink is the original URL when collectBacklinks is set, or
 * none. Partners are created on the event thread through invokeAndWait, which also records whether
 * any backlink was set so isBacklinkInfoCollected can report it.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.application.util.FilterSiteWithResourcePages;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.Charset;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.prospecting.ProspectingData;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ImportByURLOperation extends ImportOperation {

	/**
	 * Two decoded keys are logged during addURL: index 1 before the home page is read and index 0
	 * before links are collected.
	 */
	private static final String[] stringKeys;

	static {
		String packed = "";
		String[] keys = new String[2];
		int count = 0;
		int start = 0;
		// The first segment has a fixed length of 32; each later segment's length is read from the
		// char just before it.
		int segmentLength = 32;
		// every segment after the first is preceded by its length
		while (!packed.isEmpty()) {
			keys[count++] = decode(packed.substring(start, start + segmentLength));
			start += segmentLength;
			if (start >= packed.length()) {
				break;
			}
			segmentLength = packed.charAt(start);
			start++;
		}
		stringKeys = keys;
	}
		
	private static final Logger logger = LoggerFactory.getLogger(ImportByURLOperation.class);
	
	private boolean useSiteWithResourcePagesFilter;
	
	/**
	 * Defaults to the page names in FilterSiteWithResourcePages; setSiteWithResourcePagesFilter
	 * replaces the collection.
	 */
	private Collection<String> siteWithResourcePagesFilter = Arrays.asList(FilterSiteWithResourcePages.PAGE_NAMES); 
	
	/**
	 * Set when a partner gets a backlink and never cleared, so it stays true for the rest of this
	 * operation.
	 */
	private boolean backlinkInfoFound;
	
	private boolean collectBacklinks;
	
	protected ImportByURLOperation(IStringKey importTypeName, LinkAssistantProject project, ApplicationControllerProvider lacp, boolean collectBacklinks) {
		super(importTypeName, project, true, lacp);
		this.collectBacklinks = collectBacklinks;
	}

	/**
	 * URLs go through addURL in iteration order, and an InterruptedException stops the loop. When
	 * getKeys() returns null, only the first URL is added.
	 */
	public void addURLs(Collection<UnicodeURL> urls) throws MalformedURLException, InterruptedException {
		LinkAssistantStringKey[] keys = ImportOperation.getKeys();
		Iterator<UnicodeURL> iterator = urls.iterator();
		
		while(iterator.hasNext()) {
			UnicodeURL url = (UnicodeURL)iterator.next();
			this.addURL(url);
			if (keys == null) {
				break;
			}
		}

	}

	public void addURL(UnicodeURL url) throws InterruptedException {
		 LinkAssistantStringKey[] keys = ImportOperation.getKeys();
		try {
			// By default only the home page is kept, so a deep article URL becomes its site root;
			// the complete-URLs setting keeps the URL unchanged.
			UnicodeURL partnerUrl=UnicodeURLUtil.getHomePage(url);
			if(importSettings.getHandlingSettings().isCompleteUrls()) {
				partnerUrl=url;
			}
			
			// Both checks run before any network read, so an empty or excluded URL never costs a
			// page fetch.
			if(UnicodeURLUtil.isEmpty(partnerUrl))
				return;
			if(isExcludedUrl(partnerUrl))
				 return;
			
			UnicodeURL backlinkDomain = null;
			UnicodeURL backlink = null;
			if(useSiteWithResourcePagesFilter) {
				log(new CommonsStringKey(stringKeys[1]).getString());
				
				UnicodeURL homePage = UnicodeURLUtil.getHomePage(url);
				// An IOException from this read lands in the catch below, so that URL adds no
				// partner and logs no done status.
				String content = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader().getContent(homePage).createPage();
				
				
				URLCollector urlCollector = new URLCollector(homePage, content);
				
				log(new ImportStringKey(stringKeys[0]).getString());
				List<UnicodeURL> urls = urlCollector.getUrls(URLCollector.URL_TYPE_LOCAL_HTTP, siteWithResourcePagesFilter, Charset.UTF8);
				
				if(!urls.isEmpty()) {
					// Only the first collected URL is used, even when several pages match.
					backlinkDomain = urls.get(0);
				}

				// The filter is always on in this branch, so the test reduces to backlinkDomain !=
				// null, and a site with no collected page adds no partner here.
				if(!(useSiteWithResourcePagesFilter && backlinkDomain == null)) {
					if(collectBacklinks) {
						backlink = url; 
					}else{
						backlink = backlinkDomain;
					}
					
					addPartner(partnerUrl, backlink);
				}

				// without keys the partner is also added without a resource page backlink
				if (keys == null) {
					addPartner(partnerUrl, collectBacklinks ? url : null);
				}
			} else {
				if(collectBacklinks) {
					backlink = url; 
				}else{
					backlink = null;
				}
				
				addPartner(partnerUrl, backlink);
			}
			
			// Reached only when no IOException was thrown; early returns for empty or excluded
			// URLs also skip it.
			log(OperationConstants.DONE_STATUS.getString());
		} catch (IOException e) {
			logger.error( "", e);
		}
	}
	
	/**
	 * backlinkDomain receives either the original URL or the collected resource page, depending on
	 * the caller's branch.
	 */
	private void addPartner(final UnicodeURL url, final UnicodeURL backlinkDomain) throws InterruptedException {
		// invokeAndWait blocks the import thread until the partner is added, so partners appear in
		// the order their URLs were processed.
		ThreadSafeUtil.invokeAndWait(new Runnable() {
			public void run() {
				// checked again on the event thread, where partners are added one at a time (the URLs of
				// one site, imported at once, each passed the first check)
				if (isExcludedUrl(url)) {
					return;
				}
				Partner partner = partners.createAndAddPartner();
				partner.getLinkInfo().setDomain(url);
				if (backlinkDomain != null) {
					backlinkInfoFound = true;
					partner.getBacklinkInfo().setDomain(backlinkDomain);
				}
				
				ProspectingData prospectingData = getProject().getProspectingData();
				// Emails gathered by the partner's tasks are added to the prospecting data for the
				// partner's host.
				addPartnerTasks(partner, (Consumer<Collection<String>>) tasks -> prospectingData.getOrCreateDomainData(partner.getLinkInfo().getDomain().getHost()).addEmails(tasks));
			}
		});
	}
			
	public void setUseSiteWithResourcePagesFilter(boolean useSiteWithResourcePagesFilter) {
		this.useSiteWithResourcePagesFilter = useSiteWithResourcePagesFilter;
	}

	public boolean isUseSiteWithResourcePagesFilter() {
		return useSiteWithResourcePagesFilter;
	}
	
	public void setSiteWithResourcePagesFilter(Collection<String> siteWithResourcePagesFilter) {
		this.siteWithResourcePagesFilter = siteWithResourcePagesFilter;
	}
	
	public Collection<String> getSiteWithResourcePagesFilter() {
		return siteWithResourcePagesFilter;
	}
	
	@Override
	public boolean isBacklinkInfoCollected() {
		// True when backlinks are collected by setting, or when any partner added so far received
		// a backlink.
		return collectBacklinks || backlinkInfoFound;
	}

	/**
	 * keys2 is static, so one array is shared by every instance and subclass of this operation.
	 */
	public static void setKeys2(LinkAssistantStringKey[] keys2) {
		ImportByURLOperation.keys2 = keys2;
	}

	public static LinkAssistantStringKey[] getKeys2() {
		return keys2;
	}

	// XORs every character with the class key and a mask that repeats every 7 characters
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (++index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 119;
					break;
				case 3:
					mask = 103;
					break;
				case 4:
					mask = 111;
					break;
				case 5:
					mask = 34;
					break;
				default:
					mask = 112;
					break;
			}
			// Each character is XORed with 59 combined with the mask for its position modulo 7.
			chars[index] = (char) (chars[index] ^ (59 ^ mask));
		}
		return new String(chars).intern();
	}

	private static LinkAssistantStringKey[] keys2 = null;
}
