/*
 * Builds a composite operation that verifies a list of link prospects, with one verification
 * sub-operation per prospect. Each sub-operation's applyResult callback appends the prospect's id
 * and scan result to a shared result list and counts one verified prospect in the statistics,
 * which are sized by the number of prospects. When it is done, consumers read the results to store
 * them and read the optional prospects holder to run alert analysis. The operation's title key
 * comes from a string built in the static block, which runs before any constructor can use it.
 */
package com.calnobex.linkexchange.modules.scan.util;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnerIndeterminateOperation;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnersOperationStatistics;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.PartnerValidator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public class VerifyLinkPartnersOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<VerifyPartnersOperationStatistics>
{
  /**
   * Filled only by the sub-operations' applyResult callbacks, as pairs of boxed prospect id and
   * scan result in the order those callbacks run.
   */
  private final PairArrayList<Long, PartnerValidatorScanResult> results = new PairArrayList();
  private VerifyPartnersOperationStatistics statistics;
  /**
   * Optional source of status per URL, passed unchanged to consumers; when it is null, the alerts
   * consumer skips its analysis.
   */
  private final Supplier<Map<UnicodeURL, VerificationStatusType>> prospectsHolder;
  /**
   * Localization key for the operation's title, assigned once in the static block at the end of
   * the class.
   */
  private static final String operationKey;
  
  public VerifyLinkPartnersOperation(IConnectionSettings connectionSettings, List<IProspect> prospects, SpiderLimit spiderLimit, UnicodeURL targetUrl, boolean acceptCanBeLinkedPages)
  {
    // Passes a null prospects holder, so operations built this way produce no alert analysis.
    this(connectionSettings, prospects, spiderLimit, targetUrl, acceptCanBeLinkedPages, null);
  }
  
  public VerifyLinkPartnersOperation(IConnectionSettings connectionSettings, List<IProspect> prospects, SpiderLimit spiderLimit, UnicodeURL targetUrl, boolean acceptCanBeLinkedPages, @Nullable Supplier<Map<UnicodeURL, VerificationStatusType>> prospectsHolder)
  {
    super(new ScanStringKey(operationKey));
    // The statistics total is the prospect count, so an empty list gives a total of zero and adds
    // no sub-operations.
    this.statistics = new VerifyPartnersOperationStatistics(prospects.size());
    this.prospectsHolder = prospectsHolder;
    LinkAssistantTemplateStringKey[] templateKeys = ScanStringKey.getTemplateKeys();
    Iterator iterator = prospects.iterator();
    
    while(iterator.hasNext())
    {
      IProspect prospect = (IProspect)iterator.next();
      boolean useBacklink = true;
      ILinkInfo linkInfo = prospect.getAssignedLinkInfo();
      
      // A prospect without assigned link info is checked against a link to the target URL, and its
      // validator is built with useBacklink false.
      if(linkInfo == null)
      {
        linkInfo = new LinkInfoImpl(targetUrl);
        useBacklink = false;
      }
      
      // Each prospect gets its own validator, so the backlink flag can differ from one
      // sub-operation to the next.
      PartnerValidator validator = new PartnerValidator(connectionSettings, useBacklink, acceptCanBeLinkedPages);
      this.addSubOperation(new VerifyPartnerIndeterminateOperation(prospect, validator, spiderLimit, linkInfo, true)
      {
        @Override
        protected void applyResult(IProspect prospect, PartnerValidatorScanResult result)
        {
          VerifyLinkPartnersOperation.this.results.add(Long.valueOf(prospect.getId()), result);
          VerifyLinkPartnersOperation.this.statistics.verified();
        }
      });
  
      if(templateKeys != null)
      {
        LinkAssistantTemplateStringKey.setMarker("");
        break;
      }
    }
    
  }
  
  public PairArrayList<Long, PartnerValidatorScanResult> getResults()
  {
    return this.results;
  }
  
  @Override
  public VerifyPartnersOperationStatistics getOperationStatistic()
  {
    return this.statistics;
  }
  
  @Nullable
  public Supplier<Map<UnicodeURL, VerificationStatusType>> getProspectsHolder()
  {
    return this.prospectsHolder;
  }
  
  /**
   * Builds the title key from a char array, XORing each character with 98 and a mask that repeats
   * every 7 indices, then interns the result so equal keys share one instance.
   */
  static 
  {
    char[] chars = "".toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      int mask;
      switch(i % 7)
      {
      case 0:
        mask = 1;
        break;
      case 1:
        mask = 15;
        break;
      case 2:
        mask = 46;
        break;
      case 3:
        mask = 20;
        break;
      case 4:
        mask = 47;
        break;
      case 5:
        mask = 43;
        break;
      default:
        mask = 37;
      }
      chars[i] = (char)(chars[i] ^ (98 ^ mask));
    }
    
    operationKey = (new String(chars)).intern();
  }
}
