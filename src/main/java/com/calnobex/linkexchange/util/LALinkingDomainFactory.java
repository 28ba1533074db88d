package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.commons.application.modules.widget.settings.IFactorTypeSettings;
import com.calnobex.commons.application.modules.widget.util.to.LinkingDomain;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.factors.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.service.IBacklinkRecord;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds {@link LinkingDomain linking domains} from {@link IBacklinkRecord backlink records},
 * grouping the records by the host of their domain.
 */
public class LALinkingDomainFactory {
	private static final String[] STRINGS = {
			decode(""),
			decode(""),
			decode("")
	};

	private static final Logger logger = LoggerFactory.getLogger(LALinkingDomainFactory.class);

	private IFactorTypeSettings settings;
	private List<DomainGroup> groups;
	private List<LinkingDomain> domains;

	private LALinkingDomainFactory(IFactorTypeSettings settings) {
		this.settings = settings;
    this.groups = new ArrayList<DomainGroup>();
    this.domains = new ArrayList<LinkingDomain>();
	}

	/**
	        * Creates one linking domain for every host found among the given backlink records.
	        * <p>
	        * @param records backlink records to group
	        * @param settings factor type settings used for the calculation
	        * @return the created linking domains
	        */
	public static List<LinkingDomain> generatedLinkingDomains(List<IBacklinkRecord> records, IFactorTypeSettings settings) {
		LALinkingDomainFactory factory = new LALinkingDomainFactory(settings);

    factory.processRecords(records);

		if (factory.domains != null) {
			return factory.domains;
		}

		return Collections.emptyList();
	}

	/**
	        * The method creates imitative linking domains.
	        * <p>
	        * @return imitative linking domains
	        */
	public static List<LinkingDomain> generatedImitativeLinkingDomains() {
		List<LinkingDomain> linkingDomains = new ArrayList<LinkingDomain>(2);
		linkingDomains.add(createImitativeDomain(1));
		linkingDomains.add(createImitativeDomain(2));
		return linkingDomains;
	}

	static LinkingDomain createImitativeDomain(int number) {
		LinkingDomain linkingDomain = new LinkingDomain();
		try {
			linkingDomain.set(LinkingDomain.LINKING_DOMAIN,
					new UnicodeUrlWrapper(new UnicodeURL(STRINGS[0] + number + STRINGS[1]), false));
		} catch (MalformedURLException e) {
			logger.error("", e);
		}
		linkingDomain.set(LinkingDomain.BACKLINKS, 0);
		linkingDomain.set(LinkingDomain.DOFOLLOW_BACKLINKS, 0);
		linkingDomain.set(LinkingDomain.DOMAIN_IP, new IP(new int[]{0, 0, 0, 0}));
		linkingDomain.set(LinkingDomain.COUNTRY, Country.UNKNOWN);
		linkingDomain.set(LinkingDomain.DOMAIN_AGE, new Date());
		linkingDomain.set(LinkingDomain.GOOFLE_PR, 0);
		linkingDomain.set(LinkingDomain.DOMAIN_AUTORITY, 0D);
		linkingDomain.set(LinkingDomain.COMPLETE_TRAFFIC_VALUE, 0L);
		linkingDomain.set(LinkingDomain.ALEXA_RANK, new AlexaPopularityResult(0));
		linkingDomain.set(LinkingDomain.COMPLETE_TRAFFIC_RANK, 0L);
		linkingDomain.set(LinkingDomain.COMPLETE_TRAFFIC_VALUE, 0L);
		linkingDomain.set(LinkingDomain.INDEXED_IN_GOODLE, 0L);
		linkingDomain.set(LinkingDomain.INDEXED_IN_BING, 0L);
		linkingDomain.set(LinkingDomain.INDEXED_IN_YAHOO, 0L);
		linkingDomain.set(LinkingDomain.INDEXED_IN_YANDEX, 0L);
		linkingDomain.set(LinkingDomain.FACEBOOK, 0L);
		linkingDomain.set(LinkingDomain.TWITTER, 0L);
		linkingDomain.set(LinkingDomain.GOOGLE_PLUS, 0);
		linkingDomain.set(LinkingDomain.LINKED_IN, 0);
		linkingDomain.set(LinkingDomain.PINTEREST, 0);
		linkingDomain.set(LinkingDomain.STUMBLE_UPON, 0);
		linkingDomain.set(LinkingDomain.DIIGO, 0L);
		linkingDomain.set(LinkingDomain.GOOGLE_POPULARITY, 0L);
		linkingDomain.set(LinkingDomain.DMOZ_LISTING, true);
		linkingDomain.set(LinkingDomain.YANDEX_CATALOG, true);
		linkingDomain.set(LinkingDomain.DOMAIN_YANDEX_CY, 0);
		linkingDomain.set(LinkingDomain.ENTRANCE_DATE, Calendar.getInstance().getTime());
		linkingDomain.set(LinkingDomain.CONTACT_INFO, STRINGS[2]);
		return linkingDomain;
	}

	/**
	        * Groups the {@link IBacklinkRecord backlink records} by host and processes every group.
	        * <p>
	        * @param records backlink records to process
	        */
	private void processRecords(List<IBacklinkRecord> records) {
		boolean cancelled = LinkAssistantTemplateStringKey.cancelled;
		
		groupRecordsByHost(records);
		
		for (DomainGroup g : groups) {
			processGroup(g);

			if (cancelled) {
				break;
			}
		}
	}

	/**
	        * Groups {@link IBacklinkRecord backlink records} by the host of their domain.
	        * <p>
	        * @param records {@link IBacklinkRecord backlink records} for grouping.
	        */
	private void groupRecordsByHost(List<IBacklinkRecord> records) {
		boolean cancelled = LinkAssistantTemplateStringKey.cancelled;
		
		Map<String, List<IBacklinkRecord>> hostRecordsMap = new HashMap<String, List<IBacklinkRecord>>();
		
		for (IBacklinkRecord r : records) {
			groupRecord(hostRecordsMap, r);

			if (cancelled) {
				break;
			}
		}
	}

	/**
	        * Adds a single {@link IBacklinkRecord backlink record} to the group of its host,
	        * creating the group on first occurrence of the host.
	        */
	private void groupRecord(Map<String, List<IBacklinkRecord>> hostRecordsMap, IBacklinkRecord r) {
		
		ILinkInfo info = r.getIBacklinkInfo();		
			if (info == null) {
				return;
			}
		
		UnicodeURL url = info.getDomain();
			if (url == null) {
				return;
			}
	
		String hostStr = url.getUnicodeHost();
		if (hostStr == null) {
			return;
		}
		
			List<IBacklinkRecord> records = hostRecordsMap.get(hostStr);
			try {
				if (records == null) {
					records = new ArrayList<IBacklinkRecord>();
					addGroup(UnicodeURLUtil.getDomain(url), records);
					hostRecordsMap.put(hostStr, records);
				}
				records.add(r);
			} catch (MalformedURLException e) {
				logger.error("", e);
			}
	}

	/**
	        * Creates the group for the linking domain given by <code>domainUrl</code> with the given <code>records</code>.
	        */
	private void addGroup(UnicodeURL domainUrl, List<IBacklinkRecord> records) {
		DomainGroup g = new DomainGroup(this, domainUrl, false);
		g.records = records;
		
		groups.add(g);
		domains.add(g.domain);
	}

	/**
	        * Processes a {@link #groupRecordsByHost(List) generated group}.
	        */
	private void processGroup(DomainGroup group) {
		group.process();
	}

	// Gives DomainGroup access to the factor type settings of the factory.
	static IFactorTypeSettings getSettings(LALinkingDomainFactory factory) {
		return factory.settings;
	}

	// Reverses the XOR obfuscation of the string constants.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 23;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 110;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
