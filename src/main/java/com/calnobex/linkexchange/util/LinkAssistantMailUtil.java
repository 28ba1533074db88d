package com.calnobex.linkexchange.util;

import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;

public class LinkAssistantMailUtil {
  public static String getProjectEmail(LinkAssistantProject p) {
    return MailUtil.getEmail(p.getContactName(), p.getEmail());
  }

  public static String getPartnerEmail(Partner partner) {
    return MailUtil.getEmail(partner.getContactName(), partner.getEmail());
  }
}
