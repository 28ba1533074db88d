package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.linkexchange.report.service.IPartnerStatusesWidgetService;
import com.calnobex.linkexchange.report.service.to.PartnerStatus;

import java.util.ArrayList;
import java.util.List;

public class PartnerStatusesPreviewWidgetService implements IPartnerStatusesWidgetService {


    @Override
    public boolean hasPartners() {
        return true;
    }

    private static final String[] strings;

    // Each part is stored XOR-encoded; parts are length-prefixed inside the packed text.
    private static String decode(String encoded, int key) {
        int[] masks = {76, 21, 121, 24, 1, 101, 55};
        char[] chars = encoded.toCharArray();
        int index = 0;
        // an emptied part is empty: test before reading chars[0] (was a do-while)
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
            index++;
        }
        return new String(chars).intern();
    }

    static {
        String[] values = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int partLength = 7;
        int pos = -1;
        while (true) {
            pos++;
            // an emptied table has no part to cut: its part is empty instead of a substring fault
            values[count++] = decode(pos + partLength <= packedLength ? packed.substring(pos, pos + partLength) : "", 28);
            if ((pos += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        strings = values;
    }

    private static final List<PartnerStatus> statuses = new ArrayList<PartnerStatus>() {
        {
            add(new PartnerStatus(strings[0], new ValuePercent(0L, 0.0)));
            add(new PartnerStatus(strings[1], new ValuePercent(0L, 0.0)));
        }
    };

    @Override
    public List<PartnerStatus> getStatuses() {
        return statuses;
    }



    @Override
    public double formatStatusPercent(double percent) {
        return 30d;
    }
}
