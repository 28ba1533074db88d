/*
 * Gives each preview partner record a status whose description is one constant text, decoded once
 * when the class loads. Its partner lookup returns an empty list whatever list is passed in.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.api.IStatus;

import java.util.Collections;
import java.util.List;

class PreviewStatus implements IStatus {

    private static final String description;

    final PreviewPartnerRecord record;

    PreviewStatus(PreviewPartnerRecord record) {
        super();
        this.record = record;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<IProspect> getPartners(List<IProspect> list) {
        return Collections.emptyList();
    }

    // The text is stored XOR-encoded and decoded once on class load.
    private static String decode(String encoded, int key) {
        // Seven masks cycle by character index and each is XORed with the key; with key 42, the
        // first mask gives 42 ^ 42 = 0, so index 0 keeps its character unchanged.
        int[] masks = {42, 78, 108, 20, 111, 39, 117};
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
            index++;
        }
        return new String(chars).intern();
    }

    static {
        description = decode("", 42);
    }
}
