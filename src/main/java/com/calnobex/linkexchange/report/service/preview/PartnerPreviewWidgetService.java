/*
 * Serves a fixed preview list of partner records. getPartners ignores its context and builds a
 * PreviewPartnerList, which calls back into createPartner for each record. A static marker array,
 * shared with the other preview classes, is set to a four-element array of nulls when the class
 * loads.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.linkexchange.report.service.IPartnerRecord;
import com.calnobex.linkexchange.report.service.IPartnerWidgetService;

import java.util.List;

public class PartnerPreviewWidgetService implements IPartnerWidgetService {

    private static String[] markers;

    @Override
    public boolean hasPartners() {
        return true;
    }

    @Override
    public List<IPartnerRecord> getPartners(WidgetTableViewContext context) {
        return new PreviewPartnerList(this);
    }

    final IPartnerRecord createPartner(int num) {
        return new PreviewPartnerRecord(this, num);
    }

    public static void setMarkers(String[] newMarkers) {
        markers = newMarkers;
    }

    public static String[] getMarkers() {
        return markers;
    }

    static {
        if (getMarkers() == null) {
            setMarkers(new String[4]);
        }
    }
}
