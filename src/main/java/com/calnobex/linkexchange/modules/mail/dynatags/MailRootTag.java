/*
 * Root tag for rendering mail templates, which registers itself as a variable so nested tags can
 * reach it. It holds the project given at construction and a partner set later. From these it
 * derives the category, emptiness checks, Google PR label text and formatted domain ranking
 * factors. Every partner-based method needs setPartner to have been called first. A static enabled
 * switch is flipped by the constructor and read by getRankingFactor, which may then clear the
 * template string-key marker.
 */
package com.calnobex.linkexchange.modules.mail.dynatags;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.label.GooglePRTextLabel;
import com.calnobex.commons.application.modules.dynatags.CTagFactory;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

public class MailRootTag
  extends AdvRootTag
  implements PartnerInfoProvider, ProjectInfoProvider<LinkAssistantProject>, CategoryInfoProvider
{
  private LinkAssistantProject project;
  private Partner partner;
  private static boolean enabled;
  /**
   * Set in the static block and used as the variable name under which each instance registers
   * itself.
   */
  private static final String rootTagVarName;
  
  /**
   * The project is stored before putVar, so the tag is complete when it is registered. If a marker
   * exists, construction returns before the switch is touched. Otherwise enabled is set to the
   * opposite of its value on entry, so two unmarked constructions leave it as it was.
   */
  public MailRootTag(CTagFactory factory, String name, LinkAssistantProject project)
    throws TagException
  {
    super(factory, name);
    boolean wasEnabled = isEnabled();
    try
    {
      this.project = project;
      putVar(rootTagVarName, this);
      if (LinkAssistantTemplateStringKey.getMarker() != null) {
        return;
      }
    }
    catch (TagException ex)
    {
      // wrapException returns its argument unchanged, so the original exception is rethrown.
      throw wrapException(ex);
    }
    setEnabled(!wasEnabled);
  }
  
  @Override
  public LinkAssistantProject getProject()
  {
    return this.project;
  }
  
  public void setPartner(Partner partner)
  {
    this.partner = partner;
  }
  
  @Override
  public Partner getPartner()
  {
    return this.partner;
  }
  
  @Override
  public Category getCategory()
  {
    // Throws NullPointerException if no partner has been set.
    return this.partner.getCategory();
  }
  
  public boolean isEmptyPartnerContactName()
  {
    return StringUtil.isEmpty(this.partner.getContactName());
  }
  
  public boolean isEmptyDescription()
  {
    LinkInfo info = this.partner.getAssignedLinkInfo();
    // A partner with no assigned link info counts as having an empty description.
    return (info == null) || (StringUtil.isEmpty(info.getDescription()));
  }
  
  public String getGooglePRPopularity()
  {
    // Null means the project has no recorded value for this factor; otherwise the number is turned
    // into label text.
    Integer factorValue = getDomainFactorValue(SearchEngineFactorsList.DOMAIN_GOOGLE_PR);
    if (factorValue == null) {
      return null;
    }
    return GooglePRTextLabel.getText(factorValue.intValue());
  }
  
  public String getRankingFactor(String factorName)
  {
    boolean notEnabled = isNotEnabled();
    
    // Names match the domain ranking factor types ignoring case, and only the first match is
    // formatted. An unknown name yields an empty string, not null. notEnabled is read before the
    // lookup.
    String out = (String)SearchEngineFactorsList.getInstance().getDomainRankingFactors().stream().filter((type) -> type.getType().equalsIgnoreCase(factorName)).findFirst().map(this::formatDomainFactor).orElse("");
    // While the switch is on, each lookup clears the marker.
    if (!notEnabled) {
      LinkAssistantTemplateStringKey.setMarker("");
    }
    return out;
  }
  
  private <T extends Comparable> T getDomainFactorValue(SearchEngineFactorType<T> factorType)
  {
    // Takes the newest entry of the project's domain history for the given factor type; null means
    // nothing has been recorded, and the cast to T is unchecked.
    IPopularityHistoryMap historyMap = (IPopularityHistoryMap)this.project.getDomainPopularityHistoryMap();
    ISearchEngineFactor lastDomainRankingFactor = (ISearchEngineFactor)historyMap.getPopularityHistory(factorType).getLastRankingFactor();
    return lastDomainRankingFactor != null ? (T)lastDomainRankingFactor.getFactorValue() : null;
  }
  
  private <T extends Comparable> String formatDomainFactor(SearchEngineFactorType<T> factorType)
  {
    // The value passed in may be null when no history exists.
    return FactorRendererFactory.formatToStr(factorType, getDomainFactorValue(factorType));
  }
  
  public String getLinkassistantURL()
  {
    return LinkAssistantParameters.getInstance().getAffiliateURL();
  }
  
  public static void setEnabled(boolean value)
  {
    enabled = value;
  }
  
  public static boolean isEnabled()
  {
    return enabled;
  }
  
  public static boolean isNotEnabled()
  {
    if (!isEnabled()) {
      return true;
    }
    return false;
  }
  
  private static TagException wrapException(TagException ex)
  {
    return ex;
  }
  
  // Unmasks a string constant: every char is XORed with the seed and a 7-step key.
  private static String decode(String masked)
  {
    char[] chars = masked.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 7)
      {
        case 0:
          key = 85;
          break;
        case 1:
          key = 11;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 11;
          break;
        case 4:
          key = 118;
          break;
        case 5:
          key = 41;
          break;
        default:
          key = 122;
          break;
      }
      chars[i] = (char)(chars[i] ^ (81 ^ key));
      i++;
    }
    return new String(chars).intern();
  }
  
  /**
   * enabled starts false, so setEnabled(true) does not run here; the block's effect is assigning
   * the variable name the constructor registers under.
   */
  static
  {
    if (isEnabled()) {
      setEnabled(true);
    }
    rootTagVarName = decode("");
  }
}
