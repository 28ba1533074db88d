/*
 * Acts as the root object of a mail template for one partner. The constructor registers the
 * instance as a template variable under mailRootVarName. Its getters expose the project, the
 * current partner, that partner's category and formatted search engine factor values. setPartner
 * must be called before any partner-based getter, because those getters dereference partner
 * directly. Factor values come from the last entry of the project's popularity history for each
 * factor type.
 */
package com.calnobex.linkexchange.dynatags;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.renderer.GooglePRTextLabel;
import com.calnobex.commons.application.modules.dynatags.CTagFactory;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.util.List;

public class MailRootTag extends AdvRootTag implements PartnerInfoProvider, ProjectInfoProvider<LinkAssistantProject>,
		CategoryInfoProvider
{
	private static final String mailRootVarName = decode("");
	
	private LinkAssistantProject project;
	
	private Partner partner;

	
	public MailRootTag(CTagFactory tagFactory, String text, LinkAssistantProject project) throws TagException
	{
		super(tagFactory, text);
		this.project = project;
		// Registration can only follow super(...), and from then on templates reach this object
		// through the variable name.
		putVar(mailRootVarName, this);
	}

	/**
	 * Strings are stored obfuscated and decoded when the class is loaded.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		// The keys cycle by index modulo 5 through 42, 110, 28, 52 and 82; index 3, for example,
		// uses key 52.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 42;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 82;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	public LinkAssistantProject getProject()
	{
		return project;
	}
	
	public void setPartner(Partner partner)
	{
		this.partner = partner;
	}

	@Override
	public Partner getPartner()
	{
		return partner;
	}
	
	@Override
	public Category getCategory()
	{
		// Throws NullPointerException if no partner has been set.
		return partner.getCategory();
	}
	
	public boolean isEmptyPartnerContactName()
	{
		return StringUtil.isEmpty(partner.getContactName());
	}
	
	public boolean isEmptyDescription()
	{
		LinkInfo linkInfo = partner.getAssignedLinkInfo();
		// A partner without assigned link info counts as having an empty description.
		return linkInfo == null || StringUtil.isEmpty(linkInfo.getDescription());
	}

	public String getGooglePRPopularity()
	{
		Integer value = getLastFactorValue(SearchEngineFactorsList.DOMAIN_GOOGLE_PR);
		// A missing history or missing last factor yields null rather than a label.
		if (value == null)
			return null;
		return GooglePRTextLabel.getText(value);
	}
	
	public String getRankingFactor(String type)
	{
		List list = project.getUseSearchEngineFactorList().getList();
		// Only the domain ranking factors enabled for the project are searched, and the type name
		// is compared case-insensitively; an unmatched type returns an empty string.
		SearchEngineFactorType[] factors = SearchEngineFactorsList.getInstance().getDomainRankingFactors(list);
		for (SearchEngineFactorType factorType : factors)
		{
			if (factorType.getType().equalsIgnoreCase(type))
			{
				return formatFactor(factorType);
			}
		}
		return "";
	}
	
	private <T extends Comparable> T getLastFactorValue(SearchEngineFactorType<T> type)
	{
		PopularityHistory popularityHistory = project.getPopularityHistoryMap().getPopularityHistory(type);
		Comparable value = null;
		if (popularityHistory != null)
		{
			SearchEngineFactor factor = popularityHistory.getLastRankingFactor();
			if (factor != null)
				value = factor.getFactorValue();
		}
		// Unchecked cast: the stored value is taken to be of type T, and null passes through when
		// there is no history or no last factor.
		return (T) value;
	}
	
	private <T extends Comparable> String formatFactor(SearchEngineFactorType<T> type)
	{
		return FactorRendererFactory.formatToStr(type, getLastFactorValue(type));
	}

    public String getLinkassistantURL() {
        // Read from the global LinkAssistantParameters instance, not from the project.
        return LinkAssistantParameters.getInstance().getAffiliateURL();
    }
}
