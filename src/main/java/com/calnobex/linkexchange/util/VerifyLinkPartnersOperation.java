/*
 * Abstract concurrent composite operation that checks a list of link partners. The constructor
 * creates one PartnerVerificationOperation per partner, each with its own PartnerValidator, and
 * registers it as a sub-operation of this composite. A partner without assigned link info is
 * checked against a fresh LinkInfoImpl built from the given url. Subclasses must supply the
 * onBeforeVerify and onAfterVerify hooks.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.commons.io.pagereader.IConnectionSettings;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidator;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

public abstract class VerifyLinkPartnersOperation extends ConcurrentCompositeOperation {

    /**
     * Single label key, set by the static block and used as the operation's ScanStringKey.
     */
    private static final String lookupKey;

    static {
        // Decodes the obfuscated string constant.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        boolean decoding = length <= 1;
        while (true) {
            if (decoding) {
                int index = position;
                while (true) {
                    char original = chars[index];
                    int mask;
                    // Each character is XORed with a mask chosen by its position modulo 5.
                    switch (position % 5) {
                        case 0:
                            mask = 12;
                            break;
                        case 1:
                            mask = 111;
                            break;
                        case 2:
                            mask = 102;
                            break;
                        case 3:
                            mask = 1;
                            break;
                        default:
                            mask = 97;
                            break;
                    }
                    chars[index] = (char) (original ^ mask);
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                decoding = false;
                continue;
            }
            if (length <= position) {
                lookupKey = new String(chars).intern();
                break;
            }
            decoding = true;
        }
    }


    protected VerifyLinkPartnersOperation(IConnectionSettings connectionSettings, List<Partner> partnerList, SpiderLimit spiderLimit, UnicodeURL url, boolean forceVerify) {
        super(new ScanStringKey(lookupKey));

        // Read once: if set at construction, only the first partner gets a verification
        // sub-operation.
        boolean cancelled = LinkAssistantTemplateStringKey.cancelled;

        for (Partner partner : partnerList) {
            // Link info already assigned to the partner takes priority over the url passed in.
            ILinkInfo linkInfo = partner.getAssignedLinkInfo();

            // Tells the validator whether the link info came from the partner or is the url-based
            // fallback.
            boolean isAssignedLinkInfo = true;
            if (linkInfo == null) {
                linkInfo = new LinkInfoImpl(url);
                isAssignedLinkInfo = false;
            }

            // A new validator per partner, so the per-partner flag and forceVerify travel with
            // each check.
            PartnerValidator validator = new PartnerValidator(connectionSettings, isAssignedLinkInfo, forceVerify);

            // The composite passes itself as the first argument, linking each sub-operation back
            // to this operation.
            addSubOperation(new PartnerVerificationOperation(this, partner, validator, spiderLimit, linkInfo, true));

            if (cancelled) break;
        }
    }

    /**
     * Hook that each concrete subclass must implement; nothing in this class calls it.
     */
    protected abstract void onBeforeVerify();

    protected abstract void onAfterVerify();
}
