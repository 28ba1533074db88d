/*
 * Card controller for the widget report tab. It pairs the preview and edit panel controllers and
 * publishes a fixed list of widget types the report may offer. It also supplies the settings-class
 * factory and the filter-table mapper. The type list is computed once when the class loads. The
 * mapper is rebuilt on every refreshData, after the superclass refresh, from the operations
 * factory current at that moment.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.application.modules.widget.core.WidgetGroup;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetTableFilterMapperProvider;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetTableFiltersMapper;
import com.calnobex.linkexchange.report.factory.LAWidgetSettingsClassFactory;
import com.calnobex.linkexchange.report.util.LAWidgetFilterTablesMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Card controller for the Link Assistant widget report tab. This controller manages the preview widget panel and the widget settings panel.
 * @see CommonWidgetReportCardController
 */
public class LinkAssistantWidgetReportCardController extends CommonWidgetReportCardController<LinkAssistantPreviewWidgetReportPanelController, LinkAssistantEditWidgetReportPanelController> implements
        WidgetTableFilterMapperProvider {

	/**
	 * Shared by every instance and returned as-is from getAllSupportedWidgetTypes, so all callers
	 * see the same list object. Its order follows WidgetType.values().
	 */
	private static List<WidgetType> supportedWidgetTypes;
	private LAWidgetFilterTablesMapper filterTablesMapper;
	
	static {
		supportedWidgetTypes = new ArrayList<WidgetType>();
		for (WidgetType widgetType : WidgetType.values()) {
			WidgetGroup group = widgetType.getWidgetGroup();
			// A type passes if its group is COMMON, ANCHORS, PARTNERS or DOMAIN_FACTORS. It also
			// passes if its group is BACKLINKS and it is not BACKLINK_COMPARISON. So
			// BACKLINK_COMPARISON and every type of any other group are dropped.
			if (group.equals(WidgetGroup.COMMON) || 
					(group.equals(WidgetGroup.BACKLINKS) && widgetType != WidgetType.BACKLINK_COMPARISON) ||
					group.equals(WidgetGroup.ANCHORS) ||
					group.equals(WidgetGroup.PARTNERS) ||
					group.equals(WidgetGroup.DOMAIN_FACTORS)) {
				// The progress-graph test runs after the group test. BACKLINK_PROGRESS_GRAPH is
				// therefore left out even when its group qualifies.
				if (!isProgressGraph(widgetType)) {
					supportedWidgetTypes.add(widgetType);					
				}
			}
		}
	}
	
	private static boolean isProgressGraph(WidgetType widgetType) {
		return widgetType == WidgetType.BACKLINK_PROGRESS_GRAPH;
	}
	
	public LinkAssistantWidgetReportCardController() {
		super(LinkAssistantPreviewWidgetReportPanelController.class, LinkAssistantEditWidgetReportPanelController.class);
	}
	
	@Override
	protected void refreshData() {
        super.refreshData();
        // The mapper field is assigned only here. getMapper returns null until refreshData has run
        // on this instance, and afterwards it reflects the operations factory from the latest
        // refresh.
        this.filterTablesMapper = new LAWidgetFilterTablesMapper(getOperationsFactory());
	}
	
	@Override
	protected List<WidgetType> getAllSupportedWidgetTypes() {
		return supportedWidgetTypes;
	}

    @Override
    public WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
        // Each call returns a new LAWidgetSettingsClassFactory instance.
        return new LAWidgetSettingsClassFactory();
    }

    public WidgetTableFiltersMapper getMapper() {
        return filterTablesMapper;
    }
	
}
