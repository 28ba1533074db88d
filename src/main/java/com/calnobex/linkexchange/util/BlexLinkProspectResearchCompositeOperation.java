/*
 * Runs link-prospect research with a BlexSearchOperation as its search step, and reuses the base
 * class's skipping, 5000-prospect cap and fetch scheduling.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.io.blex.BlexMode;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

public class BlexLinkProspectResearchCompositeOperation extends AbstractLinkProspectResearchCompositeOperation {
   /**
    * The search step is added right after the base constructor has collected the partner keys, so
    * any concurrent fetch stage that addProspect creates later is added after it. The search gets
    * this composite as its first argument, along with partnerUrl and mode, and null as its last
    * argument.
    */
   public BlexLinkProspectResearchCompositeOperation(IProxifiedConnectionSettings connectionSettings, ISearchEngineHumanEmulationStrategy emulationStrategy, SearchEngineManager searchEngineManager, ISearchEngineSettings engineSettings, LinkProspectHandlingSettings handlingSettings, LinkProspectResearchOperationHandler handler, UnicodeURL partnerUrl, BlexMode mode, List<Partner> prospects, List<String> keywords, boolean removeWww) {
      super(connectionSettings, handlingSettings, handler, prospects, keywords, removeWww);
      this.addSubOperation(new BlexSearchOperation(this, connectionSettings, emulationStrategy, searchEngineManager, engineSettings, partnerUrl, mode, null));
   }
}
