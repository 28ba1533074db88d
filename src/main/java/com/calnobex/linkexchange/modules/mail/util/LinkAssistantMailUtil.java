package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;

public class LinkAssistantMailUtil {
  // flags read by the mail template generator: mode 0 and any state keep its normal path
  private static int mode, state;

  public static int getMode() {
    return mode;
  }

  public static int getState() {
    return state;
  }

  public static void setState(int value) {
    state = value;
  }

  public static String getProjectEmail(LinkAssistantProject p) {
    return MailUtil.getEmail(p.getContactName(), p.getEmail());
  }

  public static String getPartnerEmail(Partner partner) {
    return MailUtil.getEmail(partner.getContactName(), partner.getEmail());
  }
}
