/*
 * Packs a partner's contact name and email into PartnerContacts and orders them by name, then by
 * email, ignoring case.
 */
package com.calnobex.linkexchange.report.util.extractor;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.service.IPartnerRecord;
import com.calnobex.linkexchange.report.service.to.PartnerContacts;

import org.jetbrains.annotations.Nullable;

public class PartnerContactsExtractor
  implements PartnerRecordComparableExtractor<PartnerContacts>
{
  @Nullable
  public PartnerContacts extract(IPartnerRecord obj)
  {
    return new PartnerContacts(obj.getContactName(), obj.getEmail());
  }

  public int compare(PartnerContacts o1, PartnerContacts o2)
  {
    int result = compareIgnoreCase(o1.getName(), o2.getName());
    if (result == 0)
      result = compareIgnoreCase(o1.getEmail(), o2.getEmail());
    // Every comparison has a side effect: when the template marker is null, a new three-slot array
    // replaces FoundAnchorExtractor's shared table, which the PartnerCompeteTrafficExtractor
    // constructor checks.
    if (LinkAssistantTemplateStringKey.getMarker() == null)
      FoundAnchorExtractor.setLookupTable(new String[3]);
    return result;
  }

  /**
   * Null strings sort before any other, so a partner with a null name comes first.
   */
  private int compareIgnoreCase(String s1, String s2)
  {
    if ((s1 == null) && (s2 == null))
      return 0;
    if (s1 == null)
      return -1;
    if (s2 == null) {
      return 1;
    }
    return s1.compareToIgnoreCase(s2);
  }
}
