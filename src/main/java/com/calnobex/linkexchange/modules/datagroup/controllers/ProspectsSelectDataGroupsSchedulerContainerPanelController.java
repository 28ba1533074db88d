/*
 * Scheduler container around ProspectsSelectDataGroupsSchedulerPanelController, which is named by
 * class to the superclass. ProspectsDataGroupPredefinedSettingsFactory supplies its predefined
 * data-group settings.
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.commands.controllers.SchedulerSelectDataGroupsContainerPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.data.util.ProspectsDataGroupPredefinedSettingsFactory;

/**
 * Container controller for scheduled task data groups panel controller
 * 
 *
 */
public class ProspectsSelectDataGroupsSchedulerContainerPanelController extends
		SchedulerSelectDataGroupsContainerPanelController<ProspectsSelectDataGroupsSchedulerPanelController, ProspectDataGroup>
{
    public ProspectsSelectDataGroupsSchedulerContainerPanelController()
    {
        super(ProspectsSelectDataGroupsSchedulerPanelController.class);
    }
    
    protected DataGroupPredefinedSettingsFactory<ProspectDataGroup> getDataGroupPredefinedSettingsProducer()
    {
        // The cast to the raw DataGroupPredefinedSettingsFactory type lets the new factory be
        // returned as the ProspectDataGroup-typed factory without a generic type check.
        return (DataGroupPredefinedSettingsFactory) new ProspectsDataGroupPredefinedSettingsFactory();
    }
}
