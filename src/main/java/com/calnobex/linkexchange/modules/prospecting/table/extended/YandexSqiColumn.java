/*
 * Defines a prospects table column whose cell value is the Yandex site quality factor of each
 * row's wrapped prospect; the column id serves as both identifier and header string key.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.table.FlashColumn;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The Yandex site quality index of the prospect's domain. */
public class YandexSqiColumn extends FlashColumn<TableProspect> {

    public YandexSqiColumn(String id) {
        super(id, new LinkAssistantStringKey(id), prospect -> prospect.getProspect().getYandexSQIFactor());
    }
}
