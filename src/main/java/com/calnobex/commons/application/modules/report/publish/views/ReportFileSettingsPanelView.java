package com.calnobex.commons.application.modules.report.publish.views;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import javax.swing.border.Border;

/** The report file's settings; its advanced settings stand indented under their toggle. */
public class ReportFileSettingsPanelView extends LocalizedPanel {

    public static final Border ADV_SETTINGS_BORDER_SC = BorderFactory_SC.emptyBorder_SC(4, 16, 4, 0);
}
