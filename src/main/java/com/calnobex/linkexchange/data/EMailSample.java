package com.calnobex.linkexchange.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

/** The part before "@" of the contact address an import gives each found site ("info" gives info@site). */
public class EMailSample {
    private final String sample;

    public EMailSample(String sample) {
        this.sample = sample;
    }

    public String getEMail(UnicodeURL url) {
        return sample + '@' + UnicodeURLUtil.getHostWithoutWWW(url);
    }

    @Override
    public String toString() {
        return sample;
    }
}
