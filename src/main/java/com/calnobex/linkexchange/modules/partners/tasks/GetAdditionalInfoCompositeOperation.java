/*
 * Groups one GetAdditionalInfoOperation per prospect under a single ConcurrentCompositeOperation,
 * so the page-info reads for all prospects run as sub-operations of one task. Every sub-operation
 * shares the same connection settings and notifier. Each reads its prospect's domain, because the
 * constructor used below passes no page URL. An empty prospect list yields a composite with no
 * sub-operations.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectNotifier;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.util.List;

public class GetAdditionalInfoCompositeOperation extends ConcurrentCompositeOperation {
   /**
    * Title key for the composite, produced once by the static block below through a
    * position-dependent XOR over an embedded literal.
    */
   private static final String partnersKey;

   static {
      char[] chars = "".toCharArray();
      int index = 0;

      while (index < chars.length) {
         int key;
         switch(index % 7) {
         case 0:
            key = 44;
            break;
         case 1:
            key = 113;
            break;
         case 2:
            key = 58;
            break;
         case 3:
            key = 65;
            break;
         case 4:
            key = 38;
            break;
         case 5:
            key = 1;
            break;
         default:
            key = 20;
         }

         chars[index] = (char)(chars[index] ^ (9 ^ key));
         index++;
      }

      partnersKey = new String(chars).intern();
   }

   public GetAdditionalInfoCompositeOperation(IConnectionSettings connectionSettings, List<ProspectUpdateDataResult> prospects, ProspectNotifier prospectNotifier) {
      super(new PartnersStringKey(partnersKey));
      // Sub-operations are added in list order, and each one keeps a reference to its own
      // prospect's update result.
      prospects.forEach((prospect) -> {
         this.addSubOperation(new GetAdditionalInfoOperation(connectionSettings, prospectNotifier, prospect));
      });
   }
}
