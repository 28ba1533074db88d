/*
 * Stores the options for the partners progress graph widget: a period that starts at one month,
 * and a flag for showing the difference alongside the current value, which starts false. Each
 * value has a plain getter and setter with no checks, so a null period is accepted.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;

public class PartnersProgressGraphWidgetSettings extends TitledWidgetSettings {

	private boolean showDifferenceAndCurrentValue;
	private GraphPeriod graphPeriod;
	
	public PartnersProgressGraphWidgetSettings() {
		super(WidgetType.PARTNERS_PROGRESS_GRAPH);
		this.graphPeriod = GraphPeriod.ONE_MONTH;
	}
	
	public boolean isShowDifferenceAndCurrentValue() {
		return showDifferenceAndCurrentValue;
	}

	public void setShowDifferenceAndCurrentValue(boolean showDifferenceAndCurrentValue) {
		this.showDifferenceAndCurrentValue = showDifferenceAndCurrentValue;
	}

	public GraphPeriod getGraphPeriod() {
		return graphPeriod;
	}

	public void setGraphPeriod(GraphPeriod graphPeriod) {
		this.graphPeriod = graphPeriod;
	}
}
