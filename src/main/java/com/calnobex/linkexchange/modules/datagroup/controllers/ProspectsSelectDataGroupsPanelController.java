/*
 * Adapts the generic data-group selection panel to prospects. The constructor passes every
 * ProspectDataGroup constant to the superclass, and the three factory methods supply the prospect
 * settings dialog, settings validator and description builder for those groups. Subclasses in this
 * package replace either the validator factory or the validation itself. A static key, set to ""
 * at class load if still null, is read by UpdateProspectsDataGroupsDialogController.collectData.
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectsDataGroupDescriptionBuilderFactory;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectsDataGroupSettingsDialogFactory;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectsDataGroupSettingsValidatorFactory;

/**
 * Panel controller to select (collect) data for prospects to update
 * 
 *
 */
public class ProspectsSelectDataGroupsPanelController extends SelectDataGroupsPanelController<ProspectDataGroup>
{
    static
    {
        if(getKey() == null) {
            setKey("");
        }
    }

	private static String key;

    public ProspectsSelectDataGroupsPanelController()
    {
        super((DataGroup[]) ProspectDataGroup.values());
    }

    protected DataGroupSettingsDialogFactory<ProspectDataGroup> getSettingsDialogFactory()
    {
        return new ProspectsDataGroupSettingsDialogFactory();
    }	
    
    protected DataGroupSettingsValidatorFactory<ProspectDataGroup> getDataGroupSettingsValidatorFactory()
    {
        // Passes this controller as both constructor arguments of the validator factory. The
        // scheduler subclass swaps this factory for an empty one.
        return new ProspectsDataGroupSettingsValidatorFactory(this, this);
    }
    
    protected DataGroupDescriptionBuilderFactory<ProspectDataGroup> getDataGroupDescriptionBuilderFactory()
    {
        return new ProspectsDataGroupDescriptionBuilderFactory();
    }

	public static void setKey(String key) {
		ProspectsSelectDataGroupsPanelController.key = key;
	}

	public static String getKey() {
		return key;
	}
}
