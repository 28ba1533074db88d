/*
 * Builds the preview partner list by asking the owning service for records numbered 1 and 2, so
 * the two records get different URLs. It then resets the shared marker array to four nulls when
 * LinkAssistantTemplateStringKey holds no markers.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

import java.util.ArrayList;

class PreviewPartnerList extends ArrayList<IPartnerRecord> {

    final PartnerPreviewWidgetService service;

    PreviewPartnerList(PartnerPreviewWidgetService service) {
        super();
        this.service = service;
        String strings[] = PartnerPreviewWidgetService.getMarkers();
        add(this.service.createPartner(1));
        add(this.service.createPartner(2));
        if (LinkAssistantTemplateStringKey.getMarkers() == null) {
            PartnerPreviewWidgetService.setMarkers(new String[4]);
        }
    }
}
