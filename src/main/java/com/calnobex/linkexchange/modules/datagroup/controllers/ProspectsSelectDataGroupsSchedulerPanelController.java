package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;

/**
 * Panel controller to select (collect) data for prospects to update. Used for scheduler
 * 
 *
 */
public class ProspectsSelectDataGroupsSchedulerPanelController extends ProspectsSelectDataGroupsPanelController
{
    @Override
    protected DataGroupSettingsValidatorFactory<ProspectDataGroup> getDataGroupSettingsValidatorFactory()
    {
        return DataGroupSettingsValidatorFactory.empty();
    }

}
