/*
 * Orders search engine factors by their numeric value, in the direction set by the factor type
 * given to the constructor. Types whose better value does not matter, and non-numeric factors,
 * compare as equal, so sorting leaves them in their order.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType$BetterValue;

import java.util.Comparator;

public class LinkAssistantReportData$CompareSearchEngineFactor implements Comparator<SearchEngineFactor<?>> {
   private boolean moreIsAlwaysBetter;
   private boolean valueDoesntMatter;

   public LinkAssistantReportData$CompareSearchEngineFactor(SearchEngineFactorType<?> factorType) {
      this.moreIsAlwaysBetter = factorType.isMoreIsAlwaysBetter();
      this.valueDoesntMatter = factorType.getBetterValue() == SearchEngineFactorType$BetterValue.DOESNT_MATTER;
   }

   @Override
   public int compare(SearchEngineFactor<?> sef1, SearchEngineFactor<?> sef2) {
      // Only sef1's class type is checked, so both factors must hold Number values. With values 3
      // and 5, moreIsAlwaysBetter gives a negative result and 3 sorts first; otherwise 5 sorts
      // first.
      if (!this.valueDoesntMatter && Number.class.isAssignableFrom(sef1.getFactorClassType())) {
         double v1 = ((Number)sef1.getFactorValue()).doubleValue();
         double v2 = ((Number)sef2.getFactorValue()).doubleValue();
         return this.moreIsAlwaysBetter ? Double.compare(v1, v2) : Double.compare(v2, v1);
      } else {
         return 0;
      }
   }
}
